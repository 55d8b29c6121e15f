package com.peltara.modules.backup.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Xml;

import com.peltara.BackupSettingsCore;
import com.peltara.LookoutApplication;
import com.peltara.data.xml.XmlTags;
import com.peltara.modules.backup.BackupDataType;
import com.peltara.modules.backup.BackupException;
import com.peltara.modules.backup.BackupFailure;
import com.peltara.modules.backup.RestBackupOperation;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlSerializer;

/**
 * Sends the calls logged since the newest call of the last backup, as one XML document.
 */
public class CallBackupOperation extends RestBackupOperation {
	private static final String[] PROJECTION = new String[] {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
			CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};

	private final CallBackupFeature feature = new CallBackupFeature();
	private final SharedPreferences prefs;

	public CallBackupOperation(BackupSettingsCore settings) {
		super(settings);
		this.prefs = LookoutApplication.getContext().getSharedPreferences("call_backup", Context.MODE_PRIVATE);
	}

	@Override
	public BackupDataType getDataType() {
		return BackupDataType.CALL_HISTORY;
	}

	@Override
	public void backup() throws BackupException {
		long since = prefs.getLong("LastCallDate", 0L);
		Cursor cursor = LookoutApplication.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION,
				CallLog.Calls.DATE + ">?", new String[] {String.valueOf(since)}, CallLog.Calls.DATE + " ASC");
		if(cursor == null) {
			throw new BackupException(BackupFailure.OTHER, "Unable to read the call log");
		}
		StringWriter out = new StringWriter();
		int count = 0;
		long newest = since;
		try {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out);
			xml.startDocument("UTF-8", null);
			xml.startTag("", "calls");
			while(cursor.moveToNext()) {
				xml.startTag("", "call");
				XmlTags.writeTag(xml, "NUMBER", cursor.getString(0));
				XmlTags.writeTag(xml, "NAME", cursor.getString(1));
				XmlTags.writeTag(xml, "TYPE", cursor.getString(2));
				XmlTags.writeTag(xml, "DATE", cursor.getString(3));
				XmlTags.writeTag(xml, "DURATION", cursor.getString(4));
				xml.endTag("", "call");
				newest = cursor.getLong(3);
				count++;
			}
			xml.endTag("", "calls");
			xml.endDocument();
		} catch (IOException e) {
			throw new BackupException(BackupFailure.OTHER, "Unable to write the calls", e);
		} finally {
			cursor.close();
		}
		if(count == 0) {
			return;
		}
		post(feature.getName(), "/calls", null, out.toString().getBytes(StandardCharsets.UTF_8), XML);
		prefs.edit().putLong("LastCallDate", newest).commit();
		countSent(count);
	}
}
