/*
 * Package-private class that declares no members and only the default constructor.
 */
package com.peltara.theft;

class TheftUtils {

}
