package com.peltara.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.peltara.TestProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsCompatTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void useContactsContract() {
        ContactsCompat.configure(resolver, true);
    }

    /** Two contacts with every kind of field, as TestProviders' rows. */
    public static void addTwoContacts(TestProviders contacts) {
        long ann = contacts.addContact("Ann Lee");
        contacts.addData(ann, "vnd.android.cursor.item/phone_v2", "555-0101", 2);
        contacts.addData(ann, "vnd.android.cursor.item/phone_v2", "555-0102", 3);
        contacts.addData(ann, "vnd.android.cursor.item/email_v2", "ann@example.com", 1);
        contacts.addData(ann, "vnd.android.cursor.item/postal-address_v2", "1 Main St, Springfield", 1);
        contacts.addData(ann, "vnd.android.cursor.item/organization", "Acme", 1, null, "Engineer");
        contacts.addData(ann, "vnd.android.cursor.item/note", "Met at <the> fair & liked it");
        long bob = contacts.addContact("Bob Day");
        contacts.addData(bob, "vnd.android.cursor.item/phone_v2", "555-0200", 1);
        contacts.addData(bob, "vnd.android.cursor.item/email_v2", "bob@example.com", 2);
    }

    private String allContactsXml() throws Exception {
        StringBuilder xml = new StringBuilder();
        for (Object id : ContactsCompat.listContacts(resolver)) {
            xml.append(ContactsCompat.infoFor(resolver, (String) id).toXml());
        }
        return xml.toString();
    }

    @Test
    public void contactsWrittenAsXmlAreRestoredIntoAnEmptyProvider() throws Exception {
        addTwoContacts(TestProviders.contacts());
        String xml = allContactsXml();
        assertTrue(xml, xml.contains("<FN>Ann Lee</FN><TEL><NUMBER>555-0101</NUMBER><CELL /></TEL>"));
        assertTrue(xml, xml.contains("<ORG><ORGNAME>Acme</ORGNAME><TITLE>Engineer</TITLE><WORK /></ORG>"));

        TestProviders.contacts();
        assertEquals(8, ContactsCompat.restore(resolver, "<contacts>" + xml + "</contacts>", false));

        assertEquals(xml, allContactsXml());
    }

    @Test
    public void restoringAContactAgainAddsOnlyTheFieldsItLacks() throws Exception {
        TestProviders contacts = TestProviders.contacts();
        addTwoContacts(contacts);
        String xml = allContactsXml();
        String bob = ContactsCompat.infoFor(resolver, "2").toXml();
        String changedBob = bob.replace("555-0200", "555-0299");

        assertEquals(0, ContactsCompat.restore(resolver, "<contacts>" + xml + "</contacts>", false));
        assertEquals(1, ContactsCompat.restore(resolver, changedBob, false));
        assertEquals(2, ContactsCompat.listContacts(resolver).size());
        assertTrue(ContactsCompat.infoFor(resolver, "2").toXml().contains("555-0200</NUMBER><HOME /></TEL><TEL><NUMBER>555-0299"));

        assertEquals(2, ContactsCompat.restore(resolver, bob, true));
    }
}
