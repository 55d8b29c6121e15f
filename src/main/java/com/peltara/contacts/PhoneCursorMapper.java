/*
 * Builds PhoneEntry objects from provider cursor rows or from a map of parsed TEL tags. Column
 * indexes are looked up by name on the first cursor and cached in static fields that every
 * instance shares until reset() is called. A tag map is turned into a phone type code by a fixed
 * precedence, using modern or legacy constants as ContactsCompat.isModernProvider() reports. A map
 * with no type tag is rejected.
 */
package com.peltara.contacts;

import android.database.Cursor;
import android.provider.Contacts;

import java.io.IOException;
import java.util.Map;

/**
 * A factory to turn a cursor row or parsed XML tags into a phone entry.
 */
class PhoneCursorMapper implements RecordFactory {
    /**
     * Once true, the cached indexes are reused for every cursor, so all cursors must share the
     * first one's column layout until reset().
     */
    private static boolean initialized = false;
    private static int numberColumn;
    private static int typeColumn;
    private static int primaryColumn;
    private static int labelColumn;

    @Override
    public Object fromCursor(Cursor cursor) {
        return phoneFromCursor(cursor);
    }

    @Override
    public Object fromMap(Map tags) throws IOException {
        return phoneFromMap(tags);
    }

    /**
     * getColumnIndexOrThrow fails on a missing column, so the cursor must come from the PhoneEntry
     * projection for the same provider mode.
     */
    private static void initColumns(Cursor cursor) {
        if (ContactsCompat.isModernProvider()) {
            numberColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "NUMBER"));
            typeColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "TYPE"));
            primaryColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "IS_PRIMARY"));
            labelColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Phone", "LABEL"));
        } else {
            numberColumn = cursor.getColumnIndexOrThrow(Contacts.Phones.NUMBER);
            typeColumn = cursor.getColumnIndexOrThrow(Contacts.Phones.TYPE);
            primaryColumn = cursor.getColumnIndexOrThrow(Contacts.Phones.ISPRIMARY);
            labelColumn = cursor.getColumnIndexOrThrow(Contacts.Phones.LABEL);
        }
        initialized = true;
    }

    /**
     * Clears the cached column indexes so they are looked up again on the next cursor.
     */
    static void reset() {
        initialized = false;
    }

    public PhoneEntry phoneFromCursor(Cursor cursor) {
        if (!initialized) {
            initColumns(cursor);
        }
        // Number, label, type and primary flag are passed to PhoneEntry, which derives its XML tag
        // names from the type. A nonzero IS_PRIMARY means primary.
        return new PhoneEntry(
                cursor.getString(numberColumn),
                cursor.getString(labelColumn),
                cursor.getInt(typeColumn),
                cursor.getInt(primaryColumn) != 0);
    }

    /**
     * Only tags with non-null values count as present. The checks run in this order: HOME, WORK,
     * FAX, CELL, PAGER, OTHER, NAME. FAX combines with HOME or WORK, so HOME with FAX gives
     * TYPE_FAX_HOME, WORK with FAX gives TYPE_FAX_WORK, and WORK with CELL gives TYPE_WORK because
     * WORK is checked first.
     */
    public PhoneEntry phoneFromMap(Map tags) throws IOException {
        String number = (String) tags.get("NUMBER");
        int type;
        String typeLabel = null;
        if (tags.get("HOME") != null) {
            if (tags.get("FAX") != null) {
                if (ContactsCompat.isModernProvider()) {
                    type = ((Integer) ContactsCompat.lookup(
                        "CommonDataKinds.Phone", "TYPE_FAX_HOME")).intValue();
                } else {
                    type = Contacts.PhonesColumns.TYPE_FAX_HOME;
                }
            } else {
                if (ContactsCompat.isModernProvider()) {
                    type = ((Integer) ContactsCompat.lookup(
                        "CommonDataKinds.Phone", "TYPE_HOME")).intValue();
                } else {
                    type = Contacts.PhonesColumns.TYPE_HOME;
                }
            }
        } else if (tags.get("WORK") != null) {
            if (tags.get("FAX") != null) {
                if (ContactsCompat.isModernProvider()) {
                    type = ((Integer) ContactsCompat.lookup(
                        "CommonDataKinds.Phone", "TYPE_FAX_WORK")).intValue();
                } else {
                    type = Contacts.PhonesColumns.TYPE_FAX_WORK;
                }
            } else {
                if (ContactsCompat.isModernProvider()) {
                    type = ((Integer) ContactsCompat.lookup(
                        "CommonDataKinds.Phone", "TYPE_WORK")).intValue();
                } else {
                    type = Contacts.PhonesColumns.TYPE_WORK;
                }
            }
        } else if (tags.get("FAX") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "TYPE_FAX_HOME")).intValue();
            } else {
                type = Contacts.PhonesColumns.TYPE_FAX_HOME;
            }
        } else if (tags.get("CELL") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "TYPE_MOBILE")).intValue();
            } else {
                type = Contacts.PhonesColumns.TYPE_MOBILE;
            }
        } else if (tags.get("PAGER") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "TYPE_PAGER")).intValue();
            } else {
                type = Contacts.PhonesColumns.TYPE_PAGER;
            }
        } else if (tags.get("OTHER") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "TYPE_OTHER")).intValue();
            } else {
                type = Contacts.PhonesColumns.TYPE_OTHER;
            }
        } else if (tags.get("NAME") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Phone", "TYPE_CUSTOM")).intValue();
            } else {
                type = Contacts.PhonesColumns.TYPE_CUSTOM;
            }
            typeLabel = (String) tags.get("NAME");
        } else {
            throw new IOException("No type specified");
        }
        // PREF counts as present when its value is non-null, whatever that value is.
        boolean preferred = (tags.get("PREF") != null);
        return new PhoneEntry(number, typeLabel, type, preferred);
    }
}
