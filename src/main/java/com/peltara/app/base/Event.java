/*
 * Identifies an event by type id and version, and renders it as a key string.
 */
package com.peltara.app.base;

public interface Event
{
    int getTypeId();

    int getVersion();

    String toKey();
}
