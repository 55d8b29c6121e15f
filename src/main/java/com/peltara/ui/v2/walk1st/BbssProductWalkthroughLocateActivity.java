package com.peltara.ui.v2.walk1st;

/**
 * The retail partner's walkthrough shows the product walkthrough's screen; its own class keeps its
 * own place in that flow.
 */
public class BbssProductWalkthroughLocateActivity extends ProductWalkthroughLocateActivity {
}
