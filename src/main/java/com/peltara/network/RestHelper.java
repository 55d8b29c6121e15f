package com.peltara.network;

/**
 * Package-private with no members; it provides only the type name.
 */
class RestHelper
{
}
