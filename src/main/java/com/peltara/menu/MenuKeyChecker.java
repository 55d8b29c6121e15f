package com.peltara.menu;

import android.os.Build;
import android.view.ViewConfiguration;

import com.peltara.LookoutApplication;

public class MenuKeyChecker {

    public boolean hasPermanentMenuKey2() {
        // hasPermanentMenuKey exists only from ICE_CREAM_SANDWICH on, so older versions report
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            ? ViewConfiguration.get(LookoutApplication.getContext()).hasPermanentMenuKey() : false;
    }
}
