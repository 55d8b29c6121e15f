/*
 * WalkthroughView adapter that reports a registration task's progress back to a
 * StubRegistrationController. finishStep and showProgress both clear the controller's task
 * reference. finishStep then notifies completion and showProgress makes the progress indicator
 * visible, while the other callbacks do nothing and no host activity is offered.
 */
package com.peltara.stub;

import android.app.Activity;

import com.peltara.ui.v2.walk1st.WalkthroughView;

class StubRegistrationCallback implements WalkthroughView {

    final StubRegistrationController controller;

    StubRegistrationCallback(StubRegistrationController controller) {
        this.controller = controller;
    }

    @Override
    public void finishStep() {
        controller.task = null;
        controller.notifyFinished();
    }

    @Override
    public void showProgress() {
        controller.task = null;
        StubRegistrationController.setProgressVisible(controller, true);
    }

    @Override
    public void hideProgress() { }

    @Override
    public void showMessage(String message) { }

    @Override
    public void updateCheckState(boolean enabled, String message) { }

    @Override
    public Activity getHostActivity() {
        return null;
    }

}
