package com.peltara.contacts;

import android.content.ContentResolver;
import android.database.Cursor;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Facade for a set of cursors holding contact information.
 */
public class ContactCursors
{
    /**
     * All six cursors are created together by open() and must be non-null before rewind, requery,
     * reopen or closeAll runs.
     */
    public Cursor dataCursor;
    public Cursor phoneCursor;
    public Cursor imCursor;
    public Cursor emailCursor;
    public Cursor organizationCursor;
    public Cursor postalCursor;
    public Map    entryCache;
    /**
     * -1 means no contact has been read yet. Every open, rewind and requery resets it.
     */
    public int    position = -1;

    private final boolean weakCache;

    /**
     * Creates a new facade for the given resolver.
     *
     * @param resolver the resolver from which to extract contact
     *              information.
     * @param weakCache <code>true</code> to store translated values
     *              in a weak-referenced cache, <code>false</code>
     *              to use a cache limited to 100 entries.
     *
     * @throws IOException if the underlying cursors can't be
     *              created.
     */
    public ContactCursors(ContentResolver resolver, boolean weakCache) throws IOException
    {
        this.weakCache = weakCache;
        open(resolver);
    }

    /**
     * Creates the underlying cursors.
     *
     * @param resolver the resolver from which new cursors
     *              will be extracted.
     *
     * @throws IOException if any cursor can't be created.
     */
    public void open(ContentResolver resolver) throws IOException
    {
        dataCursor = resolver.query(ContactsCompat.CONTENT_URI,
                                    ContactsCompat.PROJECTION,
                                    null,
                                    null,
                                    ContactsCompat.SORT_ORDER);
        if (dataCursor == null)
        {
            throw new IOException("Unable to create cursor for uri " + ContactsCompat.CONTENT_URI);
        }
        // Child cursors also start on their first row, so every cursor can be walked in step by
        // contact id.
        dataCursor.moveToFirst();

        phoneCursor = PhoneEntry.queryAll(resolver);
        imCursor = NoteEntry.queryAll(resolver);
        emailCursor = EmailAddress.queryCursor(resolver);
        organizationCursor = OrganizationEntry.queryAll(resolver);
        postalCursor = PostalAddress.queryCursor(resolver);

        // A WeakHashMap drops an entry once nothing else references its key. LruCache keeps at
        // most 100 entries.
        entryCache = weakCache ? (Map)new WeakHashMap() : new LruCache(this);
        position = -1;
    }

    public void reopen(ContentResolver resolver) throws IOException
    {
        // Needs an earlier successful open, because closeAll dereferences every cursor.
        closeAll();
        open(resolver);
    }

    public void rewind()
    {
        dataCursor.moveToFirst();
        phoneCursor.moveToFirst();
        imCursor.moveToFirst();
        emailCursor.moveToFirst();
        organizationCursor.moveToFirst();
        postalCursor.moveToFirst();
        position = -1;
    }

    /**
     * With flushCaches false, cached entries survive. Only the cursors and the position are reset.
     */
    public void requery(boolean flushCaches)
    {
        dataCursor.requery();
        dataCursor.moveToFirst();

        phoneCursor.requery();
        phoneCursor.moveToFirst();

        imCursor.requery();
        imCursor.moveToFirst();

        emailCursor.requery();
        emailCursor.moveToFirst();

        organizationCursor.requery();
        organizationCursor.moveToFirst();

        postalCursor.requery();
        postalCursor.moveToFirst();

        if (flushCaches)
        {
            entryCache.clear();
        }

        position = -1;
    }

    public void closeAll()
    {
        dataCursor.close();
        phoneCursor.close();
        imCursor.close();
        emailCursor.close();
        organizationCursor.close();
        postalCursor.close();
        // The cursors are closed but stay assigned. Run open or reopen before any further use.
        entryCache.clear();
    }
}
