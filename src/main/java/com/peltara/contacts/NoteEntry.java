/*
 * Represents a contact's note as a ContactField and moves it between the contacts provider, cursor
 * rows and XML. Static query settings are built either for the modern provider or for the legacy
 * Contacts.People table, as ContactsCompat.isModernProvider() reports. refresh() rebuilds them and
 * clears the mapper's cached column index. queryAll fetches rows, parseList turns them into
 * entries through a shared NoteCursorMapper, and parseXml does the same for a NOTE tag. insert
 * writes a note row under a raw contact, and writeXml emits the NOTE tag.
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

public class NoteEntry extends ContactField {
    private static String[] projection = buildProjection();
    private static String selection = buildSelection();
    private static Uri contentUri = buildContentUri();
    /**
     * Package-visible because NoteCursorMapper resolves its cursor column from this name, so it
     * must hold the current provider's column name before that mapper next initializes.
     */
    static String noteColumn = buildNoteColumn();
    private static String contactIdColumn = buildContactIdColumn();
    private static String sortOrder = buildSortOrder();

    private static final NoteCursorMapper mapper;
    /**
     * Keys are the XML tags parseXml accepts, each mapped to null. parseXml copies the map, so
     * every parse starts from this state and a tag is absent until its value is filled in.
     */
    private static Map xmlFieldMap = new HashMap();
    static {
        xmlFieldMap.put("NOTE", null);
        mapper = new NoteCursorMapper();
    }

    /**
     * Call after the provider choice changes. Every field is rebuilt first and the mapper is reset
     * last, so the next cursor's column index is resolved against the new noteColumn rather than a
     * stale cached index.
     */
    public static void refresh() {
        projection = buildProjection();
        selection = buildSelection();
        contentUri = buildContentUri();
        noteColumn = buildNoteColumn();
        contactIdColumn = buildContactIdColumn();
        sortOrder = buildSortOrder();

        NoteCursorMapper.reset();
    }

    private static String[] buildProjection() {
        String[] cols;
        if (ContactsCompat.isModernProvider()) {
            cols = new String[] {
                (String) ContactsCompat.lookup("CommonDataKinds.Note", "CONTACT_ID"),
                (String) ContactsCompat.lookup("CommonDataKinds.Note", "NOTE")
            };
        } else {
            cols = new String[] {
                Contacts.People._ID,
                Contacts.People.NOTES
            };
        }
        return cols;
    }

    private static String buildSelection() {
        String selection;
        // The modern Data table holds every kind of contact data, so rows are limited to the note
        // MIME type with a filter of the form MIMETYPE='<note item type>'. The legacy People table
        // keeps notes as a column and needs no filter.
        if (ContactsCompat.isModernProvider()) {
            selection = (String) ContactsCompat.lookup("Data", "MIMETYPE") + "='" +
                (String) ContactsCompat.lookup("CommonDataKinds.Note", "CONTENT_ITEM_TYPE") + "'";
        } else {
            selection = null;
        }
        return selection;
    }

    private static Uri buildContentUri() {
        Uri uri;
        if (ContactsCompat.isModernProvider()) {
            uri = (Uri) ContactsCompat.lookup("Data", "CONTENT_URI");
        } else {
            uri = Contacts.People.CONTENT_URI;
        }
        return uri;
    }

    private static String buildNoteColumn() {
        String column;
        if (ContactsCompat.isModernProvider()) {
            column = (String) ContactsCompat.lookup("CommonDataKinds.Note", "NOTE");
        } else {
            column = Contacts.People.NOTES;
        }
        return column;
    }

    private static String buildContactIdColumn() {
        String column;
        if (ContactsCompat.isModernProvider()) {
            column = (String) ContactsCompat.lookup("Data", "CONTACT_ID");
        } else {
            column = Contacts.People._ID;
        }
        return column;
    }

    /**
     * Sorting by contact id ascending keeps all rows of one contact adjacent.
     */
    private static String buildSortOrder() {
        String order;
        if (ContactsCompat.isModernProvider()) {
            order = (String) ContactsCompat.lookup(
                    "CommonDataKinds.Note", "CONTACT_ID") + " ASC";
        } else {
            order = Contacts.People._ID + " ASC";
        }
        return order;
    }

    public static Cursor queryAll(ContentResolver resolver) throws IOException {
        return queryFirst(resolver, contentUri, projection, selection, sortOrder);
    }

    public static List parseList(Cursor cursor, int idColumn) {
        return readAll(mapper, cursor, idColumn, contactIdColumn);
    }

    public static NoteEntry parseXml(XmlPullParser parser)
        throws IOException, XmlPullParserException {
        Map tags = new HashMap(xmlFieldMap);
        return (NoteEntry) parseEntry(mapper, parser, tags);
    }

    public NoteEntry(){
    }

    /**
     * Only the note text is set; the other ContactField slots get null or 0, and the primary flag
     * is true.
     */
    NoteEntry(String note) {
        super(note, null, null, 0, true);
    }

    /**
     * Inserts a note field for this contact.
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
            (String) ContactsCompat.lookup("CommonDataKinds.Note", "CONTENT_ITEM_TYPE"));
        DatabaseUtils2.putNonEmpty(cv,
            (String) ContactsCompat.lookup("CommonDataKinds.Note", "NOTE"), getStreet());

        Uri uri = (Uri) ContactsCompat.lookup("Data", "CONTENT_URI");
        String uriString;
        // The duplicate check is skipped when allowDuplicate is true. Otherwise, an existing row
        // with the same values makes this return an empty string without inserting. An insert that
        // yields no URI also returns an empty string, so the result alone does not tell the two
        // cases apart.
        if (allowDuplicate || !ContactsCompat.hasDuplicate(resolver, uri, cv)) {
            Uri inserted = resolver.insert(uri, cv);
            uriString = inserted != null ? inserted.toString() : "";
        } else {
            AppLogger.logInfo(
                "Refusing to create duplicate note entry.");
            uriString = "";
        }
        return uriString;
    }

    /**
     * Writes one NOTE tag from getStreet(), the same value insert stores as the note and the tag
     * parseXml reads back.
     */
    public void writeXml(XmlSerializer xml) throws IOException {
        XmlTags.writeTag(xml, "NOTE", getStreet());
    }
}
