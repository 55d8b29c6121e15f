package com.peltara.ui.registration;

/**
 * The kinds of registration: a stub account for the device alone, or an account with an email
 * and password.
 */
public enum RegistrationType {
    STUB, EMAIL
}
