package com.peltara.modules.backup;

import com.peltara.BackupSettingsCore;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.loadshed.LoadShedException;

import java.util.Map;

/**
 * A backup operation that posts its data to a backup service. Whatever stops a request becomes a
 * BackupException whose failure gives the text the user sees.
 */
public abstract class RestBackupOperation extends BackupOperation {
	public static final ContentType XML = new ContentType("text/xml", false);
	public static final ContentType OCTET_STREAM = new ContentType("application/octet-stream", true);

	private int sentCount;

	protected RestBackupOperation(BackupSettingsCore settings) {
		super(settings);
	}

	@Override
	public boolean isEnabled() {
		return settings.isEnabled() && getDataType().hasData();
	}

	/**
	 * Runs the backup and returns how many items it sent.
	 */
	@Override
	public int execute() throws BackupException {
		sentCount = 0;
		BackupProgressTracker.getInstance().startBackup(getDataType());
		backup();
		return sentCount;
	}

	protected void countSent(int count) {
		sentCount += count;
		BackupProgressTracker.getInstance().addSent(count);
	}

	protected LookoutRestResponse post(String service, String path, Map headers, byte[] body, ContentType contentType) throws BackupException {
		LookoutRestRequest request = new LookoutRestRequestBuilder(path, HttpMethod.POST, contentType)
				.setServiceName(service)
				.setHeaders(headers)
				.setBody(body)
				.setRetryPolicy(retryPolicy)
				.build();
		LookoutRestResponse response;
		try {
			response = sendRequest(request);
		} catch (WifiDisabledException e) {
			throw new BackupException(BackupFailure.NO_WIFI, e.getMessage(), e);
		} catch (LoadShedException e) {
			throw new BackupException(BackupFailure.RATE_LIMITING_OR_LOAD_SHEDDING, e.getMessage(), e);
		} catch (RestException e) {
			throw new BackupException(BackupFailure.CONNECTIVITY, e.getMessage(), e);
		}
		int status = response.getStatusCode();
		if(status == 429) {
			throw new BackupException(BackupFailure.RATE_LIMITING_OR_LOAD_SHEDDING, "Backup service is rate limiting");
		} else if(status == 507) {
			throw new BackupException(BackupFailure.OVER_QUOTA, "Backup storage is full");
		} else if(status >= 500) {
			throw new BackupException(BackupFailure.SERVER, "Backup service failed with " + status);
		} else if(status >= 400) {
			throw new BackupException(BackupFailure.OTHER, "Backup request refused with " + status);
		}
		return response;
	}
}
