/*
 * Callback invoked by the file observers when their watched event code arrives.
 */
package com.peltara.growth.notifications;

public interface GrowthListener {
    void onComplete();
}
