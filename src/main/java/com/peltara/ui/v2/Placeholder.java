/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.peltara.ui.v2;

class Placeholder
{
  Placeholder() {}
}
