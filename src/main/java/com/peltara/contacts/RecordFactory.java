package com.peltara.contacts;

import android.database.Cursor;

import java.io.IOException;
import java.util.Map;

/**
 * Interface to an entity that translates information
 * from a cursor row or a property map into an object.
 */
public interface RecordFactory
{
    /**
     * Creates an object from the cursor provided.
     *
     * @param cursor the cursor holding contact data,
     *              positioned at the row to translate.
     * @return the translated object.
     */
    public Object fromCursor(Cursor cursor);

    /**
     * Creates an object from the property map provided.
     *
     * @param properties the name-value pairs of
     *              contact properties as extracted from an
     *              XML document.
     * @return the translated object.
     *
     * @throws IOException if the property values are
     *              invalid.
     */
    public Object fromMap(Map properties) throws IOException;
}
