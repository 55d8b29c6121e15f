// Stand-in for the bridge to the native core library, which is not part of the project: it has no
// native method. The command poll hands on to the app's Java core (NativeCodeImpl); there is no SMS
// tracking; a custom message box goes to the screens over the URI bus.
package com.peltara;

public class FlexilisJni {

    private static FlexilisJni instance;

    public static synchronized FlexilisJni getInstance() {
        if (instance == null) {
            instance = new FlexilisJni();
        }
        return instance;
    }

    /** Polls the server: the core sends its queued commands and takes the server's answers and commands. */
    public void FLXC_CMD_Poll() {
        ((NativeCodeImpl) AppServices.getCoreService()).poll();
    }

    /** Hands the SMS counts of the given preferences to the native core; there is none. */
    public static void trackSMS(Object prefs) {
    }

    public static void FLX_AD_JNI_DisplayCustomMessageBox(CustomMessageBox box) {
        UriListenerRegistry.getInstance().sendUri(box);
    }
}
