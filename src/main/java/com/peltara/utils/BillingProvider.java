package com.peltara.utils;

/**
 * BillingProvider
 *
 * The available billing providers.
 */
public enum BillingProvider {
    /**
     * Constants carry no fields; callers tell providers apart only by identity.
     */
    GOOGLE_IAB, //Google billing from the Google Play store
    BRAINTREE,  //Credit card billing
    TMOBILE_CB, //Carrier billing
    SPRINT_CB,
    ATT_CB,
    DT_DE_CB,
    TELSTRA_CB,
    ORANGE_CB
}
