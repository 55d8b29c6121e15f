package com.peltara.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.peltara.AppLogger;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base for one contact entry, read from a cursor row or from an XML element. Subclasses supply the
 * queries and a RecordFactory.
 */
public abstract class ContactField
{
    private boolean preferred; 
    private String  street;
    private String  region;
    private String  name;
    private String  typeLabel;
    private int     type;

    /**
     * Throws IOException instead of returning null. Leaves the cursor on its first row, or after
     * the last row when the result is empty.
     */
    protected static Cursor queryFirst(ContentResolver resolver, Uri uri, String[] projection, String selection, String sort) throws IOException
    {
        Cursor cursor = resolver.query(uri, projection, selection, null, sort);

        if (cursor == null)
        {
            throw new IOException("Unable to create cursor for Uri " + uri);
        }

        cursor.moveToFirst();

        return cursor;
    }

    // for the cursor-based formats, read all rows with ContactId == currentContactId
    // out of the cursor and into the resulting list.
    protected static List readAll(RecordFactory factory, Cursor cursor, int currentContactId, String idColumnName)
    {
        List results = new LinkedList();

        // The cursor must be sorted ascending by idColumnName, and callers must ask for ids in
        // ascending order. Rows below the requested id are skipped for good.
        if (cursor == null || cursor.isAfterLast())
        {
            return results;
        }

        int contactIdColumn = cursor.getColumnIndexOrThrow(idColumnName);
        int cursorContactId = cursor.getInt(contactIdColumn);

        // Stops on the first row with a higher id and leaves the cursor there for the next
        // contact. Example: with ids 3,3,5, asking for 3 returns two rows; asking for 4 then
        // returns an empty list without moving.
        while (!cursor.isAfterLast() &&
                cursorContactId <= currentContactId)
        {
            // we may be ahead of currentContactId if we're iterating
            // in parallel over multiple cursors and the current cursor
            // just doesn't have any entries for currentContactId
            if (cursorContactId == currentContactId)
            {
                results.add(factory.fromCursor(cursor));
            }

            // On the last row moveToNext fails and isAfterLast becomes true, which ends the loop.
            if (cursor.moveToNext())
            {
                cursorContactId = cursor.getInt(contactIdColumn);
            } 
        }

        return results;
    }

    // for the XML-based formats, parse an element into an instance of ContactField.
    public static ContactField parseElement(RecordFactory factory, XmlPullParser parser, String name, Map validKeys) throws IOException, XmlPullParserException
    {
        // validKeys is filled in place, so pass a fresh copy for each element. Unknown tags and
        // stray text are only logged.
        boolean foundStart = false;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (eventType == XmlPullParser.START_TAG)
            {
                String tagName = parser.getName();

                if (tagName.equals(name))
                {
                    // found beginning of our element
                    foundStart = true;
                } 
                else if (validKeys.containsKey(tagName))
                {
                    // the parser is now positioned after the start tag
                    // so we can just read the next token as its value
                    if (!foundStart)
                    {
                        throw new IOException("Found tag " + parser.getName() + " without finding " + name);
                    }

                    // An empty tag yields "" rather than null, so flag tags such as HOME count as
                    // present.
                    validKeys.put(tagName, parser.nextText());
                }
                else // unrecognized element
                {
                    AppLogger.logError("Unexpected start tag " + parser.getName() + " while parsing " + name);
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                if (parser.getName().equals(name))
                {
                    // Returns while the parser is on the element's own end tag. The factory may
                    // throw IOException.
                    return (ContactField)factory.fromMap(validKeys);
                }
                else if (!validKeys.containsKey(parser.getName()))
                {
                    AppLogger.logError("Received unexpected end tag " + parser.getName() + " while parsing " + name);
                }
            }
            else if (eventType == XmlPullParser.TEXT) 
            {
                AppLogger.logError("Received unexpected text " + parser.getText() + " while parsing " + name);
            }

            eventType = parser.next();
        }

        throw new IOException("Reached end of document without finding end of element");
    }

    // for the XML-based formats, parse an entry into an instance of ContactField.
    // assume tag name == field name
    public static ContactField parseEntry(RecordFactory factory, XmlPullParser parser, Map validKeys) throws IOException, XmlPullParserException
    {
        // Sets one key only. Every other field comes from whatever the caller's map already holds.
        String tagName = parser.getName();
        // the parser is now positioned after the start tag
        // so we can just read the next token as its value
        validKeys.put(tagName, parser.nextText());

        return (ContactField)factory.fromMap(validKeys);
    }

    protected ContactField() {}

    protected ContactField(String street, String region, String name, int type, boolean preferred)
    {
        this.street = street;
        this.region = region;
        this.name = name;
        this.type = type;
        this.preferred = preferred;
    }

    public String getStreet()
    {
        return this.street;
    }

    public String getRegion()
    {
        return this.region;
    }

    public int getType()
    {
        return this.type;
    }

    public String getTypeLabel()
    {
        return this.typeLabel;
    }

    public void setTypeLabel(String typeLabel)
    {
        this.typeLabel = typeLabel;
    }

    public String getName()
    {
        return this.name;
    }

    public boolean isPreferred()
    {
        return this.preferred;
    }
}
