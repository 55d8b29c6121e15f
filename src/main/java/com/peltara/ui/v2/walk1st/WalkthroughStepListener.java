/*
 * Callback interface with one method, for reporting that a walkthrough step has finished.
 */
package com.peltara.ui.v2.walk1st;

public interface WalkthroughStepListener
{

    void onStepComplete();
}
