/*
 * Declares a final class with no members, so it holds nothing and cannot be subclassed.
 */
package com.peltara.app;

public final class Config
{
}
