package com.peltara.startup;

import android.content.Context;
import android.content.Intent;

import com.peltara.FeatureManager;
import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;
import com.peltara.services.CloudpushService;

/**
 * Keeps the cloud push service running while the server has the "cloudpush" feature on, and
 * stopped while it is off.
 */
final class CloudPushSyncListener extends UriListener {

	CloudPushSyncListener ( CloudPushSyncTask argThis, Context argContext )
	{
		super ( );
		owner = argThis;
		context = argContext;
	}

	@Override
	public void onUriResult ( ParcelableWithUri argReceivedUri )
	{
		Intent service = new Intent ( context, CloudpushService.class );
		if ( FeatureManager.getInstance().isFeatureEnabled ( "cloudpush" ) )
			context.startService ( service );
		else
			context.stopService ( service );
	}

	final CloudPushSyncTask	owner;
	final Context			context;
}
