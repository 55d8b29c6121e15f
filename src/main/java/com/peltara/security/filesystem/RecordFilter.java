package com.peltara.security.filesystem;

/**
 * Selects {@link FileRecord}s for some processing action.
 */
interface RecordFilter
{
    /**
     * The implementations here decide from the record's own fields alone.
     */
    boolean matches(FileRecord file);
}
