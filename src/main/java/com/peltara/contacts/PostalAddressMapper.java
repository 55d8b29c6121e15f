/*
 * Turns a postal cursor row or a parsed ADR tag map into a PostalAddress. Column indexes are
 * static, shared by all instances, resolved from the first cursor read and kept until
 * PostalAddress.refresh() calls resetColumns(). XML parts beyond street and region are merged into
 * one street string, and a missing type becomes a custom type.
 */
package com.peltara.contacts;

import android.database.Cursor;

import com.peltara.util.text.StringUtils;

import java.util.Map;

class PostalAddressMapper implements RecordFactory
{
    private static int dataColumn;
    private static int auxDataColumn;
    private static int typeColumn;
    private static int primaryColumn;
    private static int labelColumn;
    /**
     * Once true, every later cursor read reuses the indexes found here, so each cursor passed in
     * must have the first one's column layout.
     */
    private static boolean columnsReady = false;

    @Override
    public Object fromCursor(Cursor cursor)
    {
        return readAddress(cursor);
    }

    @Override
    public Object fromMap(Map properties)
    {
        return buildAddress(properties);
    }

    private static void resolveColumns(Cursor cursor)
    {
        dataColumn = cursor.getColumnIndexOrThrow(ContactsCompat.isSupported() ?
                                                     (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "DATA") :
                                                     "data");
        // -1 marks that the newer projection has no aux_data column; readAddress then passes a
        // null region.
        auxDataColumn = ContactsCompat.isSupported() ?
                           -1 : // aux data not used
                           cursor.getColumnIndexOrThrow("aux_data");
        typeColumn = cursor.getColumnIndexOrThrow(ContactsCompat.isSupported() ?
                                                     (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE") :
                                                     "type");
        primaryColumn = cursor.getColumnIndexOrThrow(ContactsCompat.isSupported() ?
                                                        (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "IS_PRIMARY") :
                                                        "isprimary");
        labelColumn = cursor.getColumnIndexOrThrow(ContactsCompat.isSupported() ?
                                                      (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "LABEL") :
                                                      "label");
        columnsReady = true;
    }

    static void resetColumns()
    {
        columnsReady = false;
    }

    public PostalAddress readAddress(Cursor addressCursor)
    {
        if (!columnsReady)
        {
            resolveColumns(addressCursor);
        }

        // On the legacy path aux_data becomes the region; the label column supplies the custom
        // name, and a non-zero primary flag sets preferred.
        return new PostalAddress(addressCursor.getString(dataColumn),
                                 auxDataColumn != -1 ? addressCursor.getString(auxDataColumn) : null,
                                 addressCursor.getString(labelColumn),
                                 addressCursor.getInt(typeColumn),
                                 addressCursor.getInt(primaryColumn) != 0);
    }

    public PostalAddress buildAddress(Map entry)
    {
        String street;
        String region = (String)entry.get("REGION");
        String name = null;
        int type;

        String locality = (String)entry.get("LOCALITY");
        String postalCode = (String)entry.get("PCODE");
        String country = (String)entry.get("CTRY");

        // Any of locality, postal code or country triggers merging: the five parts go to
        // StringUtils.join with a space, in street, locality, region, postal code, country order,
        // and region is cleared so it isn't kept twice. With only STREET and REGION, both stay
        // separate.
        if (locality != null || postalCode != null || country != null)
        {
            street = StringUtils.join(" ", (String)entry.get("STREET"), locality, region, postalCode, country);
            region = null;
        }
        else
        {
            street = (String)entry.get("STREET");
        }

        // The first tag among HOME, WORK, OTHER and NAME with a non-null value sets the type;
        // legacy codes are 1, 2, 3 and 0, matching PostalAddress's fallback labels.
        if (entry.get("HOME") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_HOME") :
                     1;
        }
        else if (entry.get("WORK") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_WORK") :
                     2;
        }
        else if (entry.get("OTHER") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_OTHER") :
                     3;
        }
        else if (entry.get("NAME") != null)
        {
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_CUSTOM") :
                     0;
            name = (String)entry.get("NAME");
        }
        else
        {
            // No type tag at all is not an error here: the address gets the custom type named
            // Unknown, whereas EmailMapper throws.
            type = ContactsCompat.isSupported() ?
                     (Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_CUSTOM") :
                     0;
            name = "Unknown";
        }

        boolean preferred = entry.get("PREF") != null;

        return new PostalAddress(street, region, name, type, preferred);
    }
}
