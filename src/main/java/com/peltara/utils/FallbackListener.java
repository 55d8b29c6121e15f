package com.peltara.utils;

/**
 * Hears why a fallback was taken.
 */
interface FallbackListener {
    void onFailure(String reason);
}
