package com.peltara.security.filesystem;

/**
 * Told by the core service when storage is mounted or unmounted.
 */
public interface MountEventHandler {

    void onMountEvent(String path, boolean mounted);
}
