package com.peltara.modules.location;

public interface LocationHandler {
       /**
         * sets a listener that will be notified whenever better location is read
         */
        public void setUpdateListener(Runnable updateListener);

        /**
         * interval is an update interval for FusedLocationHandler but a listening timeout for
         * LocationManagerHandler. Returns whether listening began.
         */
        public boolean start(long interval, LocationInitiatorType locationInitiatorType);
        /**
         * stop listening for location
         */
        public void stop();
        public LocationFix getLocation();
        public String getName();
}
