package com.peltara.startup;

import com.peltara.UriListener;
import com.peltara.UriListenerRegistry;

final class ConfigFetchRunnable implements Runnable {

	ConfigFetchRunnable ( UriListener argListener )
	{
		listener = argListener;
	}

	@Override
	public void run () {

		// Listen for URI results coming back from the listener.
		UriListenerRegistry.getInstance().registerListener( "./flexilis/config/general/UidSecureToken" , listener);
	}

	final UriListener listener;
}
