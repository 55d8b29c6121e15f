/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltara.appadvisor;

class PrivacyPlaceholder {
}
