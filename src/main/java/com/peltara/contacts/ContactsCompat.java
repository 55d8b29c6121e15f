package com.peltara.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.util.Base64;
import android.util.Xml;

import com.peltara.data.xml.XmlTags;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Contacts through either API: the legacy Contacts tables, or ContactsContract (the "V2" API),
 * whose names are read by reflection. An instance is one contact with its fields, written and read
 * as a vCard element: FN, then TEL, EMAIL, ADR, ORG and NOTE elements.
 */
public class ContactsCompat {
    public static Uri CONTENT_URI;
    public static String[] PROJECTION;
    public static String SORT_ORDER;

    private static boolean modern = false;
    /** Cursors kept open between infoFor calls, walked forward in contact id order. */
    private static ContactCursors cursors;

    static {
        buildContactQuery();
    }

    private String name;
    private final List phones = new ArrayList();
    private final List emails = new ArrayList();
    private final List addresses = new ArrayList();
    private final List organizations = new ArrayList();
    private final List notes = new ArrayList();

    private ContactsCompat(String name) {
        this.name = name;
    }

    /**
     * Picks the API: ContactsContract when useV2 is set and the platform has it, else the legacy
     * tables. The entry classes rebuild their queries for it.
     */
    public static synchronized void configure(ContentResolver resolver, boolean useV2) {
        closeCursors();
        modern = useV2 && hasContactsContract();
        buildContactQuery();
        EmailAddress.refresh();
        PhoneEntry.refresh();
        PostalAddress.refresh();
        OrganizationEntry.refresh();
        NoteEntry.refresh();
    }

    public static synchronized void clear() {
        configure(null, false);
    }

    public static boolean isModernProvider() {
        return modern;
    }

    public static boolean isSupported() {
        return isModernProvider();
    }

    private static boolean hasContactsContract() {
        try {
            Class.forName("android.provider.ContactsContract");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads a constant of ContactsContract, e.g. lookup("CommonDataKinds.Email", "DATA").
     */
    public static Object lookup(String cls, String field) {
        try {
            return Class.forName("android.provider.ContactsContract$" + cls.replace('.', '$'))
                    .getField(field).get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException("No ContactsContract." + cls + "." + field, e);
        }
    }

    public static Object constant(String cls, String field) {
        return lookup(cls, field);
    }

    private static void buildContactQuery() {
        if (modern) {
            CONTENT_URI = (Uri) lookup("Contacts", "CONTENT_URI");
            PROJECTION = new String[] {(String) lookup("Contacts", "_ID"),
                                       (String) lookup("Contacts", "DISPLAY_NAME")};
        } else {
            CONTENT_URI = Contacts.People.CONTENT_URI;
            PROJECTION = new String[] {Contacts.People._ID, Contacts.People.NAME};
        }
        SORT_ORDER = PROJECTION[0] + " ASC";
    }

    /**
     * True when uri already has a row with all of these values.
     */
    public static boolean hasDuplicate(ContentResolver resolver, Uri uri, ContentValues values) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (String key : values.keySet()) {
            selection.append(selection.length() == 0 ? "" : " AND ").append(key).append("=?");
            args.add(values.getAsString(key));
        }
        Cursor cursor = resolver.query(uri, null, selection.toString(), args.toArray(new String[0]), null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static boolean isDuplicate(ContentResolver resolver, Uri uri, ContentValues values) {
        return hasDuplicate(resolver, uri, values);
    }

    public static Collection listContacts(ContentResolver resolver) throws IOException {
        Cursor cursor = resolver.query(CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
        if (cursor == null) {
            throw new IOException("Unable to create cursor for uri " + CONTENT_URI);
        }
        List ids = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * The contact's name; a contact that does not exist gives null, or IOException if required.
     */
    public static String nameFor(ContentResolver resolver, String contact, boolean required) throws IOException {
        Cursor cursor = resolver.query(CONTENT_URI, PROJECTION, PROJECTION[0] + "=?", new String[] {contact}, null);
        if (cursor == null) {
            throw new IOException("Unable to create cursor for uri " + CONTENT_URI);
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        if (required) {
            throw new IOException("No contact " + contact);
        }
        return null;
    }

    public static synchronized ContactsCompat infoFor(ContentResolver resolver, String contact) throws IOException {
        Integer id = Integer.valueOf(contact);
        if (cursors == null) {
            cursors = new ContactCursors(resolver, false);
        }
        ContactsCompat info = (ContactsCompat) cursors.entryCache.get(id);
        if (info != null) {
            return info;
        }
        // The cursors only move forward, so an id at or before the last one starts them over.
        if (id <= cursors.position) {
            cursors.rewind();
        }
        info = new ContactsCompat(nameFor(resolver, contact, true));
        info.phones.addAll(PhoneEntry.parseList(cursors.phoneCursor, id));
        info.emails.addAll(EmailAddress.loadEmails(cursors.emailCursor, id));
        info.addresses.addAll(PostalAddress.loadAddresses(cursors.postalCursor, id));
        info.organizations.addAll(OrganizationEntry.parseList(cursors.organizationCursor, id));
        info.notes.addAll(NoteEntry.parseList(cursors.imCursor, id));
        cursors.position = id;
        cursors.entryCache.put(id, info);
        return info;
    }

    /**
     * Base64 of the SHA-256 of the contact's XML: it changes when any field does.
     */
    public static String hashFor(ContentResolver resolver, String contact) throws IOException, NoSuchAlgorithmException {
        byte[] xml = infoFor(resolver, contact).toXml().getBytes("UTF-8");
        return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(xml), Base64.NO_WRAP);
    }

    /**
     * An accessor for one element of a contact: FN gives the name, TEL, EMAIL, ADR, ORG or NOTE the
     * XML of those entries.
     */
    public static Field fieldFor(String field) {
        return new Field(field);
    }

    public static class Field {
        private final String tag;

        Field(String tag) {
            this.tag = tag;
        }

        public String fieldValue(ContentResolver resolver, String contact) throws IOException, XmlPullParserException {
            ContactsCompat info = infoFor(resolver, contact);
            if ("FN".equals(tag)) {
                return info.name;
            }
            StringWriter out = new StringWriter();
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out);
            writeEntries(xml, info.entries(tag));
            xml.flush();
            return out.toString();
        }
    }

    public static synchronized void remove(ContentResolver resolver, String contact) {
        resolver.delete((Uri) lookup("RawContacts", "CONTENT_URI"),
                (String) lookup("RawContacts", "CONTACT_ID") + "=?", new String[] {contact});
        closeCursors();
    }

    private static void closeCursors() {
        if (cursors != null) {
            cursors.closeAll();
            cursors = null;
        }
    }

    private List entries(String tag) {
        if ("TEL".equals(tag)) {
            return phones;
        } else if ("EMAIL".equals(tag)) {
            return emails;
        } else if ("ADR".equals(tag)) {
            return addresses;
        } else if ("ORG".equals(tag)) {
            return organizations;
        } else if ("NOTE".equals(tag)) {
            return notes;
        }
        throw new IllegalArgumentException("Unknown contact field " + tag);
    }

    private static void writeEntries(XmlSerializer xml, List entries) throws IOException {
        for (Object entry : entries) {
            if (entry instanceof PhoneEntry) {
                ((PhoneEntry) entry).writeXml(xml);
            } else if (entry instanceof EmailAddress) {
                ((EmailAddress) entry).writeXml(xml);
            } else if (entry instanceof PostalAddress) {
                ((PostalAddress) entry).writeXml(xml);
            } else if (entry instanceof OrganizationEntry) {
                ((OrganizationEntry) entry).writeXml(xml);
            } else {
                ((NoteEntry) entry).writeXml(xml);
            }
        }
    }

    public void writeXml(XmlSerializer xml) throws IOException {
        xml.startTag("", "vCard");
        XmlTags.writeTag(xml, "FN", name);
        for (String tag : new String[] {"TEL", "EMAIL", "ADR", "ORG", "NOTE"}) {
            writeEntries(xml, entries(tag));
        }
        xml.endTag("", "vCard");
    }

    public String toXml() throws IOException {
        StringWriter out = new StringWriter();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out);
        writeXml(xml);
        xml.flush();
        return out.toString();
    }

    /**
     * Adds the contacts of every vCard element in xml. A contact whose name is already there gets
     * the fields; with allowDuplicates false, a field it has already is not added again.
     *
     * @return the number of fields added
     */
    public static synchronized int restore(ContentResolver resolver, String xml, boolean allowDuplicates) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        ContactsCompat contact = null;
        int added = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("vCard".equals(tag)) {
                    contact = new ContactsCompat(null);
                } else if (contact == null) {
                    continue;
                } else if ("FN".equals(tag)) {
                    contact.name = parser.nextText();
                } else if ("TEL".equals(tag)) {
                    contact.phones.add(PhoneEntry.parseXml(parser));
                } else if ("EMAIL".equals(tag)) {
                    contact.emails.add(EmailAddress.parse(parser));
                } else if ("ADR".equals(tag)) {
                    contact.addresses.add(PostalAddress.parse(parser));
                } else if ("ORG".equals(tag)) {
                    contact.organizations.add(OrganizationEntry.parseXml(parser));
                } else if ("NOTE".equals(tag)) {
                    contact.notes.add(NoteEntry.parseXml(parser));
                }
            } else if (event == XmlPullParser.END_TAG && "vCard".equals(tag) && contact != null) {
                added += contact.insert(resolver, allowDuplicates);
                contact = null;
            }
        }
        closeCursors();
        return added;
    }

    private int insert(ContentResolver resolver, boolean allowDuplicates) {
        String rawId = findRawContact(resolver);
        if (rawId == null) {
            Uri raw = resolver.insert((Uri) lookup("RawContacts", "CONTENT_URI"), new ContentValues());
            if (raw == null) {
                return 0;
            }
            rawId = raw.getLastPathSegment();
            if (name != null) {
                ContentValues values = new ContentValues();
                values.put((String) lookup("Data", "RAW_CONTACT_ID"), rawId);
                values.put((String) lookup("Data", "MIMETYPE"), (String) lookup("CommonDataKinds.StructuredName", "CONTENT_ITEM_TYPE"));
                values.put((String) lookup("CommonDataKinds.StructuredName", "DISPLAY_NAME"), name);
                resolver.insert((Uri) lookup("Data", "CONTENT_URI"), values);
            }
        }
        int added = 0;
        for (Object phone : phones) {
            added += ((PhoneEntry) phone).insert(resolver, rawId, allowDuplicates).length() > 0 ? 1 : 0;
        }
        for (Object email : emails) {
            added += ((EmailAddress) email).insert(resolver, rawId, allowDuplicates).length() > 0 ? 1 : 0;
        }
        for (Object address : addresses) {
            added += ((PostalAddress) address).insert(resolver, rawId, allowDuplicates).length() > 0 ? 1 : 0;
        }
        for (Object organization : organizations) {
            added += ((OrganizationEntry) organization).insert(resolver, rawId, allowDuplicates).length() > 0 ? 1 : 0;
        }
        for (Object note : notes) {
            added += ((NoteEntry) note).insert(resolver, rawId, allowDuplicates).length() > 0 ? 1 : 0;
        }
        return added;
    }

    /** The raw contact of a contact with this name, or null when there is none. */
    private String findRawContact(ContentResolver resolver) {
        if (name == null) {
            return null;
        }
        Cursor cursor = resolver.query((Uri) lookup("RawContacts", "CONTENT_URI"),
                new String[] {(String) lookup("RawContacts", "_ID")},
                (String) lookup("RawContacts", "DISPLAY_NAME_PRIMARY") + "=? AND "
                        + (String) lookup("RawContacts", "DELETED") + "=0",
                new String[] {name}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
