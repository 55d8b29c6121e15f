/*
 * Puts lazy one-time setup in front of the static ContactsCompat calls. Every public operation
 * except reset first calls ensureInitialized. On first use, that reads a feature flag, gets the
 * ContentResolver from the stored Context and configures ContactsCompat with it. The resolver
 * field is then shared by all later calls. reset clears ContactsCompat and marks this object
 * uninitialized, so the next operation configures it again.
 */
package com.peltara.contacts;

import android.content.ContentResolver;
import android.content.Context;

import com.peltara.FeatureManager;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.xmlpull.v1.XmlPullParserException;

public class ContactsCache {
	private Context context = null;
	private boolean initialized = false;

	// Combined with the feature flag when the backend is configured; never set in this class.
	private boolean forceRefresh = false;

	public ContactsCache(Context context) {
		this.context = context;
	}

	private ContentResolver resolver;

	/**
	 * The flag is set only after initialize returns, so if initialize throws, the next call tries
	 * the whole setup again.
	 */
	protected void ensureInitialized() {
		if(!initialized) {
			initialize();
			initialized = true;
		}
	}

	protected void initialize() {
		 boolean useV2 = FeatureManager.getInstance().isFeatureEnabled("data/contacts/ContactV2Api");
		 resolver = context.getContentResolver();
		 // ContactsCompat runs in the new mode when either the field or the feature flag is true;
		 // with the field at false, the flag alone decides.
		 ContactsCompat.configure(resolver, forceRefresh || useV2);
	}

	public String[] getAllContacts() throws IOException {
		ensureInitialized();
		return (String[]) ContactsCompat.listContacts(resolver).toArray(new String[0]);
	}

	public String getContactHash(String contact) throws IOException, NoSuchAlgorithmException {
		ensureInitialized();
		return ContactsCompat.hashFor(resolver, contact);
	}

	public String getContactName(String contact) throws IOException {
		ensureInitialized();
		return ContactsCompat.nameFor(resolver, contact, true);
	}

	public ContactsCompat getContactInfo(String contact) throws IOException {
		ensureInitialized();
		return ContactsCompat.infoFor(resolver, contact);
	}

	public String getContactField(String contact, String field) throws IOException, XmlPullParserException {
		ensureInitialized();
		return ContactsCompat.fieldFor(field).fieldValue(resolver, contact);
	}

	public void deleteContact(String contact) {
		ensureInitialized();
		ContactsCompat.remove(resolver, contact);
	}

	/**
	 * The resolver field is kept, but it is fetched again on the next call because initialized is
	 * now false.
	 */
	public void reset() {
		ContactsCompat.clear();
		initialized = false;
	}
}
