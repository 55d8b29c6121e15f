/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.peltara.utils;

class Reserved {
}
