/*
 * Represents a contact's organization (company, title, type and label) as a ContactField and moves
 * it between the contacts provider, cursor rows and an ORG XML element. Static query settings and
 * type tables are built for the modern Data table or the legacy Contacts.Organizations table, as
 * ContactsCompat.isModernProvider() reports. queryAll fetches rows sorted by contact id, parseList
 * maps them through a shared OrganizationCursorMapper, and parseXml reads one ORG element. insert
 * writes a Data row under a raw contact, and writeXml emits the element that parseXml reads back.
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

public class OrganizationEntry extends ContactField {
    private static String[] projection = buildProjection();
    private static Uri contentUri = buildContentUri();
    private static String selection = buildSelection();
    private static String contactIdColumn = buildContactIdColumn();
    private static String sortOrder = buildSortOrder();

    private static final OrganizationCursorMapper mapper;
    /**
     * Tag names parseXml collects inside ORG. Each is seeded with null, so a copied map marks
     * every tag absent until it is parsed.
     */
    private static Map typeNames = new HashMap();
    /**
     * Maps a type code to the empty tag writeXml emits for it: WORK, OTHER, or null for a custom
     * type. A null entry writes no type tag, leaving the NAME tag to describe the type.
     */
    private static Map typeLabels;
    /**
     * The type code whose tag name is used when the constructor sees a code missing from
     * typeLabels.
     */
    private static int defaultType;

    static {
        typeNames.put("ORGNAME", null);
        typeNames.put("ORGUNIT", null);
        typeNames.put("TITLE", null);
        typeNames.put("WORK", null);
        typeNames.put("OTHER", null);
        typeNames.put("NAME", null);
        typeNames.put("PREF", null);
        typeLabels = buildTypeLabels();
        defaultType = buildDefaultType();
        mapper = new OrganizationCursorMapper();
    }

    /**
     * Rebuilds the query settings and default type for the current provider, then resets the
     * mapper so its cached column indexes are resolved against the new projection.
     */
    public static void refresh() {
        projection = buildProjection();
        contentUri = buildContentUri();
        selection = buildSelection();
        contactIdColumn = buildContactIdColumn();
        sortOrder = buildSortOrder();
        defaultType = buildDefaultType();

        OrganizationCursorMapper.reset();
    }

    private static Map buildTypeLabels() {
        Map labels = new HashMap();
        if (ContactsCompat.isModernProvider()) {
            labels.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Organization", "TYPE_OTHER"), "OTHER");
            labels.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Organization", "TYPE_WORK"), "WORK");
            labels.put(
                (Integer) ContactsCompat.lookup("CommonDataKinds.Organization", "TYPE_CUSTOM"), null);
        } else {
            labels.put(Contacts.OrganizationColumns.TYPE_OTHER, "OTHER");
            labels.put(Contacts.OrganizationColumns.TYPE_WORK, "WORK");
            labels.put(Contacts.OrganizationColumns.TYPE_CUSTOM, null);
        }
        return labels;
    }

    private static String[] buildProjection() {
        String[] cols;
        // The mapper looks each column up by name, so the order here is free. The contact id
        // column is last, and contactIdColumn names it for parseList.
        if (ContactsCompat.isModernProvider()) {
            cols = new String[] {
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "COMPANY"),
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "TITLE"),
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "TYPE"),
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "IS_PRIMARY"),
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "LABEL"),
                (String) ContactsCompat.lookup("Data", "CONTACT_ID")
            };
        } else {
            cols = new String[] {
                Contacts.Organizations.COMPANY,
                Contacts.Organizations.TITLE,
                Contacts.Organizations.TYPE,
                Contacts.Organizations.ISPRIMARY,
                Contacts.Organizations.LABEL,
                Contacts.Organizations.PERSON_ID
            };
        }
        return cols;
    }


    @SuppressWarnings("deprecation")
    private static Uri buildContentUri() {
        Uri uri;
        if (ContactsCompat.isModernProvider()) {
            uri = (Uri) ContactsCompat.lookup("Data", "CONTENT_URI");
        } else {
            uri = Contacts.Organizations.CONTENT_URI;
        }
        return uri;
    }

    private static String buildSelection() {
        String selection;
        // Rows of all data kinds share one table, so the modern query filters on the organization
        // MIME type. The legacy table holds only organizations and needs no selection.
        if (ContactsCompat.isModernProvider()) {
            selection = (String) ContactsCompat.lookup("Data", "MIMETYPE") + "='" +
            (String) ContactsCompat.lookup("CommonDataKinds.Organization", "CONTENT_ITEM_TYPE") + "'";
        } else {
            selection = null;
        }
        return selection;
    }

    private static String buildContactIdColumn() {
        String column;
        if (ContactsCompat.isModernProvider()) {
            column = (String) ContactsCompat.lookup("Data", "CONTACT_ID");
        } else {
            column = Contacts.Organizations.PERSON_ID;
        }
        return column;
    }

    private static String buildSortOrder() {
        String order;
        if (ContactsCompat.isModernProvider()) {
            // Reuses buildContactIdColumn so the sort key and the id column given to parseList
            // stay the same name.
            order = buildContactIdColumn() + " ASC";
        } else {
            order = Contacts.Organizations.PERSON_ID + " ASC";
        }
        return order;
    }

    private static Integer buildDefaultType() {
        int type;
        if (ContactsCompat.isModernProvider()) {
            type = ((Integer) ContactsCompat.lookup(
                "CommonDataKinds.Organization", "TYPE_OTHER")).intValue();
        } else {
            type = Contacts.OrganizationColumns.TYPE_OTHER;
        }
        return type;
    }

    public static Cursor queryAll(ContentResolver resolver) throws IOException {
        return queryFirst(resolver, contentUri, projection, selection, sortOrder);
    }

    public static List parseList(Cursor cursor, int idColumn) {
        return readAll(mapper, cursor, idColumn, contactIdColumn);
    }

    public static OrganizationEntry parseXml(XmlPullParser parser)
        throws IOException, XmlPullParserException {
        Map tags = new HashMap(typeNames);
        return (OrganizationEntry) parseElement(mapper, parser, "ORG", tags);
    }

    public OrganizationEntry(){
    }

    /**
     * Unknown codes are logged, and the type tag is then taken from defaultType. For example, a
     * code absent from typeLabels logs an error and gets the OTHER tag, while a custom code gets a
     * null tag.
     */
    OrganizationEntry(String company, String title, String label, int type, boolean isPrimary) {
        super(company, title, label, type, isPrimary);
        if (!typeLabels.containsKey(type)) {
            AppLogger.logError("Invalid organization type: " + type);
            type = defaultType;
        }
        setTypeLabel((String) typeLabels.get(type));
    }

    /**
     * Inserts an organization field for this contact.
     * @param resolver The resolver to use.
     * @param rawId The raw contact ID to insert under.
     * @param allowDuplicate True if duplicate entries should not be checked for.
     * @return The URI of the inserted entry. An empty string if a duplicate entry already exists.
     */
    public String insert(ContentResolver resolver, String rawId,
        boolean allowDuplicate) {
        ContentValues cv = new ContentValues();

        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("Data", "RAW_CONTACT_ID"), rawId);
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("Data", "MIMETYPE"),
            (String) ContactsCompat.lookup("CommonDataKinds.Organization", "CONTENT_ITEM_TYPE"));
        // Company comes from getStreet(), title from getRegion() and label from getName(), the
        // same getters writeXml uses for ORGNAME, TITLE and NAME.
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup(
                "CommonDataKinds.Organization", "COMPANY"), getStreet());
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup(
                "CommonDataKinds.Organization", "TITLE"), getRegion());
        DatabaseUtils2.putInt(cv,
            (String) ContactsCompat.lookup(
                "CommonDataKinds.Organization", "TYPE"), getType());
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup(
                "CommonDataKinds.Organization", "LABEL"), getName());

        Uri uri = (Uri) ContactsCompat.lookup("Data", "CONTENT_URI");
        String uriString;
        // When allowDuplicate is false, a matching existing row stops the insert and the method
        // returns an empty string. A null URI from the resolver also returns an empty string.
        if (allowDuplicate || !ContactsCompat.hasDuplicate(resolver, uri, cv)) {
            Uri inserted = resolver.insert(uri, cv);
            uriString = inserted != null ? inserted.toString() : "";
        } else {
            AppLogger.logInfo("Refusing to create duplicate organization entry.");
            uriString = "";
        }
        return uriString;
    }

    public void writeXml(XmlSerializer xml) throws IOException {
        xml.startTag("", "ORG");
        XmlTags.writeTag(xml, "ORGNAME", getStreet());
        XmlTags.writeTag(xml, "TITLE", getRegion());
        // Skipped for a custom type, whose typeLabels entry is null. An element with no WORK or
        // OTHER tag then falls to the NAME branch when parsed.
        if (getTypeLabel() != null) {
            XmlTags.writeEmptyTag(xml, getTypeLabel());
        }
        XmlTags.writeTag(xml, "NAME", getName());
        // PREF is written as an empty tag only for a preferred entry, matching the non-null check
        // in OrganizationCursorMapper.orgFromMap.
        if (isPreferred()) {
            XmlTags.writeEmptyTag(xml, "PREF");
        }
        xml.endTag("", "ORG");
    }
}
