package com.peltara.ui.scan;

/**
 * The progress of the running scan as the screens show it: whether it is shown, the app being
 * scanned, how far the scan got, and the size and time of the last finished scan. Whoever changes
 * it posts a ScanUpdateEvent, on which the screens read it again.
 */
public class ScanProgressUi {

    private static ScanProgressUi instance;

    private boolean shown;
    private String label = "";
    private float progress;
    private int total;
    private int count;
    private int scannedTotal;
    private long time;

    public static synchronized ScanProgressUi getInstance() {
        if (instance == null) {
            instance = new ScanProgressUi();
        }
        return instance;
    }

    public synchronized void show() {
        shown = true;
    }

    public synchronized void hide() {
        shown = false;
    }

    /**
     * Ends the scan's progress: hidden, and nothing left counted.
     */
    public synchronized void dismiss() {
        shown = false;
        count = 0;
        total = 0;
    }

    public synchronized void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param progress the share scanned, from 0 to 1
     */
    public synchronized void setProgress(float progress) {
        this.progress = progress;
    }

    public synchronized void setTotal(int total) {
        this.total = total;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized void setScannedTotal(int scannedTotal) {
        this.scannedTotal = scannedTotal;
    }

    /**
     * @param time when the last scan finished, in milliseconds since the epoch
     */
    public synchronized void setTime(long time) {
        this.time = time;
    }
}
