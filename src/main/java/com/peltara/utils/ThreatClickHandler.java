package com.peltara.utils;

import android.content.Context;
import android.content.Intent;

import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.ui.v2.PrivacyListActivity;
import com.peltara.ui.v2.SecurityListActivity;

/**
 * Opens the list of the threats of the clicked kind: privacy threats in the privacy list, all
 * others in the security list.
 */
public class ThreatClickHandler {

    public static void handleClick(Context context, AssessmentType threat) {
        Class list = threat == AssessmentType.PRIVACY ? PrivacyListActivity.class : SecurityListActivity.class;
        context.startActivity(new Intent(context, list).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
