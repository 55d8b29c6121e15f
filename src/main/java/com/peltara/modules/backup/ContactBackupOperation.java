package com.peltara.modules.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.peltara.BackupSettingsCore;
import com.peltara.LookoutApplication;
import com.peltara.contacts.ContactsCache;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Sends the contacts that are new or changed since the last backup, as one XML document of vCard
 * elements. A contact's hash is kept once it has been sent.
 */
public class ContactBackupOperation extends RestBackupOperation {
	public static final String SERVICE = "contact_backup";

	private final ContactsCache contacts;
	private final SharedPreferences sentHashes;

	public ContactBackupOperation(BackupSettingsCore settings) {
		this(settings, LookoutApplication.getContext());
	}

	private ContactBackupOperation(BackupSettingsCore settings, Context context) {
		super(settings);
		this.contacts = new ContactsCache(context);
		this.sentHashes = context.getSharedPreferences("contact_backup", Context.MODE_PRIVATE);
	}

	@Override
	public BackupDataType getDataType() {
		return BackupDataType.CONTACTS;
	}

	@Override
	public void backup() throws BackupException {
		Map<String, String> changed = new LinkedHashMap<String, String>();
		StringWriter out = new StringWriter();
		try {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out);
			xml.startDocument("UTF-8", null);
			xml.startTag("", "contacts");
			for(String contact : contacts.getAllContacts()) {
				String hash = contacts.getContactHash(contact);
				if(!hash.equals(sentHashes.getString(contact, null))) {
					contacts.getContactInfo(contact).writeXml(xml);
					changed.put(contact, hash);
				}
			}
			xml.endTag("", "contacts");
			xml.endDocument();
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new BackupException(BackupFailure.OTHER, "Unable to read the contacts", e);
		}
		if(changed.isEmpty()) {
			return;
		}
		post(SERVICE, "/contacts", null, out.toString().getBytes(StandardCharsets.UTF_8), XML);
		SharedPreferences.Editor edit = sentHashes.edit();
		for(Map.Entry<String, String> entry : changed.entrySet()) {
			edit.putString(entry.getKey(), entry.getValue());
		}
		edit.commit();
		countSent(changed.size());
	}
}
