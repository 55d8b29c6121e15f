/*
 * Represents a contact's phone number as a ContactField and moves it between the contacts
 * provider, cursor rows and a TEL XML element. Static query settings, and a table from type code
 * to XML tag names, are built for the modern or legacy provider as
 * ContactsCompat.isModernProvider() reports. refresh() rebuilds them and resets the shared
 * PhoneCursorMapper. queryAll and parseList read rows, and parseXml reads one TEL element. insert
 * adds a Data row under a raw contact, and writeXml writes tags that
 * PhoneCursorMapper.phoneFromMap turns back into the same type.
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

public class PhoneEntry extends ContactField {
    private static String[] projection = buildProjection();
    /**
     * The phone content URI already limits rows to phone numbers, so neither provider mode needs a
     * selection.
     */
    private static String selection = null;
    private static Uri contentUri = buildContentUri();
    private static String contactIdColumn = buildContactIdColumn();
    private static String sortOrder = buildSortOrder();

    private static final PhoneCursorMapper mapper;
    /**
     * Tag names parseXml accepts inside TEL. Each is seeded with null, so a fresh copy marks every
     * tag absent.
     */
    private static Map typeMap = new HashMap();
    /**
     * Maps a type code to the one or two empty tags writeXml emits; for example, TYPE_FAX_WORK
     * maps to FAX followed by WORK.
     */
    private static Map typeMapByCode;
    /**
     * Tags used for a type code missing from typeMapByCode, so such entries are written as OTHER.
     */
    private static PhoneTypeMapping defaultType;

    static {
        typeMap.put("NUMBER", null);
        typeMap.put("HOME", null);
        typeMap.put("WORK", null);
        typeMap.put("FAX", null);
        typeMap.put("CELL", null);
        typeMap.put("PAGER", null);
        typeMap.put("OTHER", null);
        typeMap.put("NAME", null);
        typeMap.put("PREF", null);
        typeMapByCode = buildTypeMap();
        defaultType = new PhoneTypeMapping("OTHER", null);

        mapper = new PhoneCursorMapper();
    }

    /**
     * Tag names taken from the type mapping at construction. typeSubtype is null for every type
     * except the two fax kinds.
     */
    private String typeName;
    private String typeSubtype;

    /**
     * Rebuilds every static setting, including the type table, before resetting the mapper. The
     * next cursor then has its column indexes resolved against the new projection.
     */
    public static void refresh() {
        projection = buildProjection();
        selection = null;
        contentUri = buildContentUri();
        contactIdColumn = buildContactIdColumn();
        sortOrder = buildSortOrder();
        typeMapByCode = buildTypeMap();
        defaultType = new PhoneTypeMapping("OTHER", null);

        PhoneCursorMapper.reset();
    }

    /**
     * Each of the eight types phoneFromMap can produce has an entry here, so a parsed phone always
     * finds its mapping.
     */
    private static Map buildTypeMap() {
        Map map = new HashMap();
        if (ContactsCompat.isModernProvider()) {
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_CUSTOM"),
                new PhoneTypeMapping("NAME", null));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_FAX_HOME"),
                new PhoneTypeMapping("FAX", "HOME"));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_FAX_WORK"),
                new PhoneTypeMapping("FAX", "WORK"));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_HOME"),
                new PhoneTypeMapping("HOME", null));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_MOBILE"),
                new PhoneTypeMapping("CELL", null));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_OTHER"),
                new PhoneTypeMapping("OTHER", null));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_PAGER"),
                new PhoneTypeMapping("PAGER", null));
            map.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE_WORK"),
                new PhoneTypeMapping("WORK", null));
        } else {
            map.put(Contacts.Phones.TYPE_CUSTOM, new PhoneTypeMapping("NAME", null));
            map.put(Contacts.Phones.TYPE_FAX_HOME, new PhoneTypeMapping("FAX", "HOME"));
            map.put(Contacts.Phones.TYPE_FAX_WORK, new PhoneTypeMapping("FAX", "WORK"));
            map.put(Contacts.Phones.TYPE_HOME, new PhoneTypeMapping("HOME", null));
            map.put(Contacts.Phones.TYPE_MOBILE, new PhoneTypeMapping("CELL", null));
            map.put(Contacts.Phones.TYPE_OTHER, new PhoneTypeMapping("OTHER", null));
            map.put(Contacts.Phones.TYPE_PAGER, new PhoneTypeMapping("PAGER", null));
            map.put(Contacts.Phones.TYPE_WORK, new PhoneTypeMapping("WORK", null));
        }
        return map;
    }

    private static String[] buildProjection() {
        String[] cols;
        if (ContactsCompat.isModernProvider()) {
            // The contact id column is included so parseList can match rows to contacts through
            // contactIdColumn. The mapper looks up the other columns by name, so their order is
            // free.
            cols = new String[] {
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "NUMBER"),
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE"),
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "IS_PRIMARY"),
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "LABEL"),
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "CONTACT_ID")
            };
        } else {
            cols = new String[] {
                Contacts.Phones.NUMBER,
                Contacts.Phones.TYPE,
                Contacts.Phones.ISPRIMARY,
                Contacts.Phones.LABEL,
                Contacts.Phones.PERSON_ID
            };
        }
        return cols;
    }

    private static Uri buildContentUri() {
        Uri uri;
        if (ContactsCompat.isModernProvider()) {
            uri =
                (Uri) ContactsCompat.lookup("CommonDataKinds.Phone", "CONTENT_URI");
        } else {
            uri = Contacts.Phones.CONTENT_URI;
        }
        return uri;
    }

    private static String buildContactIdColumn() {
        String column;
        if (ContactsCompat.isModernProvider()) {
            column =
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "CONTACT_ID");
        } else {
            column = Contacts.Phones.PERSON_ID;
        }
        return column;
    }

    private static String buildSortOrder() {
        String order;
        if (ContactsCompat.isModernProvider()) {
            order = (String) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "CONTACT_ID") + " ASC";
        } else {
            order = Contacts.Phones.PERSON_ID + " ASC";
        }
        return order;
    }

    public static Cursor queryAll(ContentResolver resolver) throws IOException {
        return queryFirst(resolver, contentUri, projection, selection, sortOrder);
    }

    public static List parseList(Cursor cursor, int idColumn) {
        return readAll(mapper, cursor, idColumn, contactIdColumn);
    }

    public static PhoneEntry parseXml(XmlPullParser parser)
        throws IOException, XmlPullParserException {
        Map tags = new HashMap(typeMap);
        return (PhoneEntry) parseElement(mapper, parser, "TEL", tags);
    }

    public PhoneEntry() {
    }

    /**
     * A code without a mapping is logged as a warning, and its tags are taken from defaultType, so
     * it is written as OTHER.
     */
    PhoneEntry(String number, String label, int type, boolean isPrimary) {
        super(number, null, label, type, isPrimary);
        PhoneTypeMapping mapping = (PhoneTypeMapping) typeMapByCode.get(type);
        if (mapping == null) {
            AppLogger.logWarn("Unknown phone type: " + type);
            mapping = defaultType;
        }
        typeName = mapping.label;
        typeSubtype = mapping.subtype;
    }

    /**
     * Inserts a phone field for this contact.
     * @param resolver The resolver to use.
     * @param rawId The raw contact ID to insert under.
     * @param allowDuplicate True if duplicate entries should not be checked for.
     * @return The URI of the inserted entry. An empty string if a duplicate entry already exists.
     */
    public String insert(ContentResolver resolver, String rawId, boolean allowDuplicate) {
        ContentValues cv = new ContentValues();

        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("Data", "RAW_CONTACT_ID"), rawId);
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("Data", "MIMETYPE"),
            (String) ContactsCompat.lookup("CommonDataKinds.Phone", "CONTENT_ITEM_TYPE"));
        // Number comes from getStreet() and label from getName(), the same getters writeXml reads
        // for NUMBER and NAME.
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("CommonDataKinds.Phone", "NUMBER"), getStreet());
        DatabaseUtils2.putInt(cv,
            (String) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE"), getType());
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("CommonDataKinds.Phone", "LABEL"), getName());

        Uri uri = (Uri) ContactsCompat.lookup("Data", "CONTENT_URI");
        String uriString;
        // When allowDuplicate is false, an existing row with the same values stops the insert and
        // the method returns an empty string. A null URI from the resolver gives the same empty
        // string.
        if (allowDuplicate || !ContactsCompat.hasDuplicate(resolver, uri, cv)) {
            Uri inserted = resolver.insert(uri, cv);
            uriString = inserted != null ? inserted.toString() : "";
        } else {
            AppLogger.logInfo(
                "Refusing to create duplicate phone entry.");
            uriString = "";
        }
        return uriString;
    }

    public void writeXml(XmlSerializer xml) throws IOException {
        xml.startTag("", "TEL");
        XmlTags.writeTag(xml, "NUMBER", getStreet());
        // A non-null label is written as a NAME tag in place of the type tags, and phoneFromMap
        // reads that back as TYPE_CUSTOM with the label. Otherwise the type tags are written; for
        // example, TYPE_FAX_WORK becomes empty FAX and WORK tags, which phoneFromMap reads back as
        // TYPE_FAX_WORK because WORK with FAX selects the work fax.
        String name = getName();
        if (name != null) {
            XmlTags.writeTag(xml, "NAME", name);
        } else {
            XmlTags.writeEmptyTag(xml, typeName);
            if (typeSubtype != null) {
                XmlTags.writeEmptyTag(xml, typeSubtype);
            }
        }
        // PREF is an empty tag written only for a preferred entry, matching the non-null check in
        // phoneFromMap.
        if (isPreferred()) {
            XmlTags.writeEmptyTag(xml, "PREF");
        }
        xml.endTag("", "TEL");
    }
}
