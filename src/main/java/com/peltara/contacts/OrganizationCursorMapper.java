/*
 * Builds OrganizationEntry objects from provider cursor rows or from a map of parsed XML tags.
 * Column indexes are resolved once, on the first cursor seen, and cached in static fields that
 * every instance shares; reset() makes the next cursor resolve them again. XML tags choose a type
 * code by a fixed precedence, using modern or legacy constants as
 * ContactsCompat.isModernProvider() reports.
 */
package com.peltara.contacts;

import android.database.Cursor;
import android.provider.Contacts;

import java.util.Map;

/**
 * A factory to turn a cursor row or parsed XML tags into an organization entry.
 */
class OrganizationCursorMapper implements RecordFactory {
    /**
     * Shared by all instances and true until reset(), so every later cursor must have the same
     * column layout as the first.
     */
    private static boolean initialized = false;
    private static int companyColumn;
    private static int titleColumn;
    private static int typeColumn;
    private static int primaryColumn;
    private static int labelColumn;

    @Override
    public Object fromCursor(Cursor cursor) {
        return orgFromCursor(cursor);
    }

    @Override
    public Object fromMap(Map tags) {
        return orgFromMap(tags);
    }

    /**
     * getColumnIndexOrThrow fails when a column is missing, so the cursor must come from a query
     * whose projection matches the current provider mode.
     */
    private static void initColumns(Cursor cursor) {
        if (ContactsCompat.isModernProvider()) {
            companyColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "COMPANY"));
            titleColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "TITLE"));
            typeColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "TYPE"));
            primaryColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "IS_PRIMARY"));
            labelColumn = cursor.getColumnIndexOrThrow(
                (String) ContactsCompat.lookup("CommonDataKinds.Organization", "LABEL"));
        } else {
            companyColumn = cursor.getColumnIndexOrThrow(Contacts.Organizations.COMPANY);
            titleColumn = cursor.getColumnIndexOrThrow(Contacts.Organizations.TITLE);
            typeColumn = cursor.getColumnIndexOrThrow(Contacts.Organizations.TYPE);
            primaryColumn = cursor.getColumnIndexOrThrow(Contacts.Organizations.ISPRIMARY);
            labelColumn = cursor.getColumnIndexOrThrow(Contacts.Organizations.LABEL);
        }
        initialized = true;
    }

    /**
     * Clears the cached column indexes so they are looked up again on the next cursor.
     */
    static void reset() {
        initialized = false;
    }

    public OrganizationEntry orgFromCursor(Cursor cursor) {
        if (!initialized) {
            initColumns(cursor);
        }
        // IS_PRIMARY is stored as an integer, and any nonzero value counts as primary.
        return new OrganizationEntry(
                cursor.getString(companyColumn),
                cursor.getString(titleColumn),
                cursor.getString(labelColumn),
                cursor.getInt(typeColumn),
                cursor.getInt(primaryColumn) != 0);
    }

    /**
     * A tag counts as present only when its value is non-null. WORK is checked before OTHER, and
     * OTHER before NAME. For example, tags with both OTHER and NAME set give TYPE_OTHER and no
     * label.
     */
    public OrganizationEntry orgFromMap(Map tags) {
        String name = (String) tags.get("ORGNAME");
        String title = (String) tags.get("TITLE");
        String typeLabel = null;
        int type;
        if (tags.get("WORK") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Organization", "TYPE_WORK")).intValue();
            } else {
                type = Contacts.OrganizationColumns.TYPE_WORK;
            }
        } else if (tags.get("OTHER") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Organization", "TYPE_OTHER")).intValue();
            } else {
                type = Contacts.OrganizationColumns.TYPE_OTHER;
            }
        } else if (tags.get("NAME") != null) {
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Organization", "TYPE_CUSTOM")).intValue();
            } else {
                type = Contacts.OrganizationColumns.TYPE_CUSTOM;
            }
            // NAME carries a custom type label, so its text becomes the label for TYPE_CUSTOM.
            typeLabel = (String) tags.get("NAME");
        } else {
            // With no type tag, the entry still gets TYPE_CUSTOM with the label "Unknown" rather
            // than failing.
            if (ContactsCompat.isModernProvider()) {
                type = ((Integer) ContactsCompat.lookup(
                    "CommonDataKinds.Organization", "TYPE_CUSTOM")).intValue();
            } else {
                type = Contacts.OrganizationColumns.TYPE_CUSTOM;
            }
            typeLabel = "Unknown";
        }
        // PREF is read as a flag; only whether its value is non-null matters.
        boolean preferred = (tags.get("PREF") != null);
        return new OrganizationEntry(name, title, typeLabel, type, preferred);
    }
}
