package com.peltara.billing.android;

/**
 * The store's answer to a billing request.
 */
public enum ResponseCode {
    OK,
    USER_CANCELED,
    ERROR
}
