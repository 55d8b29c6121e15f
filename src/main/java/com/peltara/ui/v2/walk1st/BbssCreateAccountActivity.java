package com.peltara.ui.v2.walk1st;

/**
 * The account creation of the retail partner's walkthrough.
 */
public class BbssCreateAccountActivity extends CreateAccountNewActivity {
}
