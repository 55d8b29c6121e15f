package com.peltara.utils;

/**
 * The carrier plan a device was activated with, as the billing activation lookup found it.
 */
public enum CarrierState {
    /** The lookup has not run yet. */
    NOT_CALCULATED,
    /** The lookup found no activation. */
    NOT_FOUND,
    JUMP,
    MOBSEC
}
