/*
 * Feeds app-scan progress into the shared ScanProgressUi and posts a ScanUpdateEvent after each
 * change. The AppScanner superclass drives the three callbacks. Start shows the panel with the
 * total, and each scanned app updates the label, count and fraction. Finish hides the panel,
 * resets it, and stores the scanned total and the finish time.
 */
package com.peltara.appadvisor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.peltara.scan.engine.AppScanner;
import com.peltara.ui.scan.ScanProgressUi;
import com.peltara.eventbus.events.ScanUpdateEvent;
import com.peltara.eventbus.EventBusHolder;

public class PrivacyAppScanner extends AppScanner {
	public PrivacyAppScanner(Context context) {
		super(context, context.getPackageManager());
	}

	@Override
	protected void onScanStarted(int total) {
    	ScanProgressUi progressUi = ScanProgressUi.getInstance();
    	progressUi.setLabel("");
    	progressUi.show();
    	progressUi.setTotal(total);
    	EventBusHolder.getBus().post(new ScanUpdateEvent());
	}

	@Override
	protected void onAppScanned(int total, int position, ApplicationInfo info) {
		String name = info.loadLabel(this.packageManager).toString();

    	ScanProgressUi progressUi = ScanProgressUi.getInstance();
    	// Fraction done; for example, position 5 of total 20 gives 0.25.
    	progressUi.setProgress( (float)position/(float)total);
    	progressUi.setLabel(name);
    	progressUi.setTotal(total);
    	progressUi.setCount(position);
    	EventBusHolder.getBus().post(new ScanUpdateEvent());
	}

	@Override
	protected void onScanFinished(int total) {
    	ScanProgressUi progressUi = ScanProgressUi.getInstance();
    	progressUi.hide();
    	progressUi.setLabel("");
    	progressUi.setProgress(0f);
    	progressUi.setScannedTotal(total);
		progressUi.setTime(System.currentTimeMillis());
    	progressUi.dismiss();
    	
    	EventBusHolder.getBus().post(new ScanUpdateEvent());
	}
}
