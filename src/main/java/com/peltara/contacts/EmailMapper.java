/*
 * Translates one email source into an EmailAddress: fromCursor reads the current row of an email
 * cursor, and fromMap turns the tag map filled by ContactField.parseElement into a type code.
 * Column indexes are static, so every instance shares them; they are found from the first cursor
 * read and kept until EmailAddress.refresh() calls resetColumns().
 */
package com.peltara.contacts;

import android.database.Cursor;

import java.io.IOException;
import java.util.Map;

class EmailMapper implements RecordFactory
{
    private static int dataColumn;
    private static int typeColumn;
    private static int primaryColumn;
    private static int labelColumn;
    /**
     * False until resolveColumns runs; every later cursor read reuses the stored indexes, so each
     * cursor passed in must have the first one's column layout.
     */
    private static boolean columnsReady = false;

    @Override
    public Object fromCursor(Cursor cursor)
    {
        return readEmail(cursor);
    }

    @Override
    public Object fromMap(Map properties) throws IOException
    {
        return buildEmail(properties);
    }

    private static void resolveColumns(Cursor cursor)
    {
        dataColumn = cursor.getColumnIndexOrThrow((String)(ContactsCompat.isSupported() ?
                                                            (String)ContactsCompat.constant("CommonDataKinds.Email", "DATA") :
                                                            "data"));
        typeColumn = cursor.getColumnIndexOrThrow((String)(ContactsCompat.isSupported() ?
                                                            (String)ContactsCompat.constant("CommonDataKinds.Email", "TYPE") :
                                                            "type"));
        primaryColumn = cursor.getColumnIndexOrThrow((String)(ContactsCompat.isSupported() ?
                                                               (String)ContactsCompat.constant("CommonDataKinds.Email", "IS_PRIMARY") :
                                                               "isprimary"));
         labelColumn = cursor.getColumnIndex((String)(ContactsCompat.isSupported() ?
                                                       (String)ContactsCompat.constant("CommonDataKinds.Email", "LABEL") :
                                                       "label"));
        columnsReady = true;
    }

    static void resetColumns()
    {
        columnsReady = false;
    }

    public EmailAddress readEmail(Cursor emailCursor)
    {
        if (!columnsReady)
        {
            resolveColumns(emailCursor);
        }

        // The label column becomes the custom name, and a non-zero primary flag marks the entry as
        // preferred.
        return new EmailAddress(emailCursor.getString(dataColumn),
                                emailCursor.getString(labelColumn),
                                emailCursor.getInt(typeColumn),
                                emailCursor.getInt(primaryColumn) != 0);
    }

    public EmailAddress buildEmail(Map entry) throws IOException
    {
        String email = (String)entry.get("USERID");
        String name = null;
        int type;

        // Checks run in the order HOME, WORK, OTHER, NAME, and the first key with a non-null value
        // wins, so an empty <WORK/> tag counts. Example: USERID, WORK and PREF present gives type
        // 2 on the legacy path and preferred true; only the NAME branch keeps a name.
        if (entry.get("HOME") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.Email", "TYPE_HOME") :
                     1;
        }
        else if (entry.get("WORK") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.Email", "TYPE_WORK") :
                     2;
        }
        else if (entry.get("OTHER") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.Email", "TYPE_OTHER") :
                     3;
        }
        else if (entry.get("NAME") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.Email", "TYPE_CUSTOM") :
                     0;
            name = (String)entry.get("NAME");
        }
        else
        {
            // Unlike postal addresses, an email with no type is rejected; the exception leaves
            // parse through parseElement.
            throw new IOException("No type specified");
        }

        boolean preferred = entry.get("PREF") != null;

        return new EmailAddress(email, name, type, preferred);
    }
}
