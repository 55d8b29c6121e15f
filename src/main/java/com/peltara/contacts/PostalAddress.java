/*
 * Represents one postal address of a contact and moves it between a contacts-provider cursor row,
 * an ADR element of the XML format, and a row inserted into the provider's Data table. Query
 * settings come from ContactsCompat when it is supported and from legacy contact-method columns
 * otherwise. refresh() rebuilds those settings and makes PostalAddressMapper look its column
 * indexes up again. Cursor rows (loadAddresses) and XML (parse) both go through the shared
 * PostalAddressMapper, and writeXml writes tags that parse reads back.
 */
package com.peltara.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import com.peltara.AppLogger;
import com.peltara.data.xml.XmlTags;
import com.peltara.utils.DatabaseUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PostalAddress extends ContactField
{
    /**
     * Only the legacy projection carries aux_data, which PostalAddressMapper reads as the region;
     * both end with the contact id column that readAll groups rows by.
     */
    private static String[] projection = buildProjection();
    private static String selection = buildSelection();
    private static Uri uri = buildUri();
    private static String contactIdColumn = buildContactIdColumn();
    private static String sortOrder = buildSortOrder();
    /**
     * Tag names an ADR element may contain, each mapped to null; parse copies the map per element
     * so values don't carry over between addresses.
     */
    private static Map validKeys = new HashMap();

    /**
     * Maps each provider type code to the empty tag writeXml emits; unknown codes take the label
     * of defaultType.
     */
    private static Map typeLabels = buildTypeLabels();
    private static int defaultType = buildDefaultType();

    private static final PostalAddressMapper mapper = new PostalAddressMapper();

    static
    {
        validKeys.put("STREET", null);
        validKeys.put("REGION", null);
        validKeys.put("LOCALITY", null);
        validKeys.put("PCODE", null);
        validKeys.put("CTRY", null);
        validKeys.put("HOME", null);
        validKeys.put("WORK", null);
        validKeys.put("OTHER", null);
        validKeys.put("NAME", null);
        validKeys.put("PREF", null);
    }

    /**
     * Forces the recreation of any API-related values.
     * Should be called when/if the underlying API is initialized,
     * or whenever this class may have been loaded prematurely.
     */
    public static void refresh()
    {
        // Rebuilding must go with resetColumns, since the mapper's cached indexes were resolved
        // against a cursor built with the previous projection.
        PostalAddress.projection = buildProjection();
        PostalAddress.selection = buildSelection();
        PostalAddress.uri = buildUri();
        PostalAddress.contactIdColumn = buildContactIdColumn();
        PostalAddress.sortOrder = buildSortOrder();
        PostalAddress.typeLabels = buildTypeLabels();
        PostalAddress.defaultType = buildDefaultType();
        PostalAddressMapper.resetColumns();
    }

    private static String[] buildProjection()
    {
        return ContactsCompat.isSupported() ?
                 new String[] {(String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "DATA"),
                               (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE"),
                               (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "IS_PRIMARY"),
                               (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "LABEL"),
                               PostalAddress.buildContactIdColumn()} :
                 new String[] {"data",
                               "aux_data",
                               "type",
                               "isprimary",
                               "label",
                               "person"};
    }

    private static String buildSelection()
    {
        // The newer path filters on the postal mimetype; the legacy path shares
        // Contacts.ContactMethods with email and picks postal rows with kind=2.
        return ContactsCompat.isSupported() ? 
                 (String)ContactsCompat.constant("Data", "MIMETYPE") + "='" + 
                 (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "CONTENT_ITEM_TYPE") + "'" :
                 "kind=2";
    }

    private static Uri buildUri()
    {
        return ContactsCompat.isSupported() ? 
                  (Uri)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "CONTENT_URI") :
                  Contacts.ContactMethods.CONTENT_URI;
    }

    private static String buildContactIdColumn()
    {
        return ContactsCompat.isSupported() ?
                  (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "CONTACT_ID") :
                  "person";
    }

    private static String buildSortOrder()
    {
        // Contact ids must ascend: readAll stops at the first row with a larger id, so rows out of
        // order would be missed.
        return ContactsCompat.isSupported() ?
                  PostalAddress.buildContactIdColumn() + " ASC" :
                  "person ASC";
    }

    private static Map buildTypeLabels()
    {
        HashMap labels = new HashMap();

        if (ContactsCompat.isSupported())
        {
            labels.put((Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_HOME"), "HOME");
            labels.put((Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_WORK"), "WORK");
            labels.put((Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_OTHER"), "OTHER");
            labels.put((Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_CUSTOM"), "NAME");
        }
        else
        {
            labels.put(1, "HOME");
            labels.put(2, "WORK");
            labels.put(3, "OTHER");
            labels.put(0, "NAME");
        }

        return labels;
    }

    private static Integer buildDefaultType()
    {
        return ContactsCompat.isSupported() ? 
                  ((Integer)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE_OTHER")).intValue() :
                  3; // "other"
    }

    public static Cursor queryCursor(ContentResolver resolver) throws IOException
    {
        return queryFirst(resolver, uri, projection, selection, sortOrder);
    }

    public static List loadAddresses(Cursor cursor, int currentContactId)
    {
        // Callers must ask for contact ids in non-decreasing order because the cursor only moves
        // forward. Example with rows for ids 2, 7, 7: asking for 5 first skips the row for 2,
        // returns an empty list and stops on the first 7; asking for 7 then returns both.
        return readAll(mapper, cursor, currentContactId, contactIdColumn);
    }

    public static PostalAddress parse(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // Unlike email, an ADR element without a type tag still parses, as a custom type named
        // Unknown.
        Map entry = new HashMap(validKeys);
        return (PostalAddress)parseElement(mapper, parser, "ADR", entry);
    }

    public PostalAddress()
    {

    }

    PostalAddress(String street, String region, String name, int type, boolean preferred)
    {
        // Region is null for cursor rows read on the newer path and for XML addresses whose parts
        // were folded into the street.
        super(street, region, name, type, preferred);

        // An unknown code is logged as an error, and only the label falls back to the one for
        // defaultType.
        if (!typeLabels.containsKey(type))
        {
            // bad type entry, pick something
            AppLogger.logError("Invalid address type: " + type);
            type = defaultType;
        }

        setTypeLabel((String)typeLabels.get(type));
    }

    // return the new URI as a string, or an empty string if a duplicate was refused
    public String insert(ContentResolver resolver, String rawContactId, boolean allowDuplicates)
    {
        // Only the street string goes into FORMATTED_ADDRESS; region is not stored. With
        // allowDuplicates false, ContactsCompat.isDuplicate is consulted first, and a refused
        // duplicate or a null URI from resolver.insert both return an empty string.
        String uriString;
        ContentValues values = new ContentValues();

        DatabaseUtils2.putNonEmpty(values, (String)ContactsCompat.constant("Data", "RAW_CONTACT_ID"), rawContactId);
        DatabaseUtils2.putNonEmpty(values, (String)ContactsCompat.constant("Data", "MIMETYPE"), (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "CONTENT_ITEM_TYPE"));
        DatabaseUtils2.putNonEmpty(values, (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "FORMATTED_ADDRESS"), getStreet());
        DatabaseUtils2.putInt(values, (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "TYPE"), getType());
        DatabaseUtils2.putNonEmpty(values, (String)ContactsCompat.constant("CommonDataKinds.StructuredPostal", "LABEL"), getName());

        Uri contentUri = (Uri)ContactsCompat.constant("Data", "CONTENT_URI");

        if (allowDuplicates || !ContactsCompat.isDuplicate(resolver, contentUri, values))
        {
            Uri inserted = resolver.insert(contentUri, values);
            uriString = inserted != null ? inserted.toString() : "";
        }
        else
        {
            uriString = "";
            AppLogger.logInfo("Refusing to create duplicate address entry");
        }

        return uriString;
    }

    public void writeXml(XmlSerializer xmlSerializer) throws IOException
    {
        // Locality, postal code and country are not written separately, so an address read back
        // from this output keeps REGION apart from the street instead of joining it in.
        xmlSerializer.startTag("", "ADR");
        XmlTags.writeTag(xmlSerializer, "STREET", getStreet());
        XmlTags.writeTag(xmlSerializer, "REGION", getRegion());
        XmlTags.writeTag(xmlSerializer, "NAME", getName());
        XmlTags.writeEmptyTag(xmlSerializer, getTypeLabel());
        if (isPreferred())
        {
            XmlTags.writeEmptyTag(xmlSerializer, "PREF");
        }
        xmlSerializer.endTag("", "ADR");
    }
}
