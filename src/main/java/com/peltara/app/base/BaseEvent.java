/*
 * Gives an event a fixed type id and version, plus a creation time taken in wall-clock
 * milliseconds when the constructor runs; subclasses supply toKey.
 */
package com.peltara.app.base;

public abstract class BaseEvent
    implements Event
{
    private final int typeId;
    private final int version;
    private final long createdAt;

    protected BaseEvent(int typeId, int version)
    {
        this.typeId = typeId;
        this.version = version;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public int getTypeId()
    {
        return typeId;
    }

    @Override
    public int getVersion()
    {
        return this.version;
    }
}
