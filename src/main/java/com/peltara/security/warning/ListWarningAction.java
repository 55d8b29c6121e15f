/*
 * Handles user choices when several warnings are shown together as a list. Every choice ends with
 * the screen showing the list. Quarantine also passes all the warnings to WarningActions, and
 * detail opens one of two list screens, chosen from stored assessment counts.
 */
package com.peltara.security.warning;

import android.app.Activity;
import android.content.Intent;

import com.peltara.database.SecurityStore;
import com.peltara.security.WarningActions;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.ui.v2.PrivacyListActivity;
import com.peltara.ui.v2.SecurityListActivity;

import java.util.List;

public class ListWarningAction extends WarningAction {

    private final List warnings;
    private final SecurityStore preferences;

    public ListWarningAction(WarningScreen screen, Activity activity, List warnings) {
        // Uses the shared SecurityStore; the other constructor lets a caller supply its own store.
        this(screen, activity, warnings, SecurityStore.getInstance());
    }

    public ListWarningAction(WarningScreen screen, Activity activity, List warnings,
            SecurityStore preferences) {
        super(screen, activity);
        this.preferences = preferences;
        this.warnings = warnings;
    }

    @Override
    public void quarantine() {
        screen.showWarningList(warnings);
        WarningActions.handleWarnings(activity, warnings, false, null, false);
    }

    @Override
    public void openDetail() {
        Intent intent;
        int securityCount = preferences.countNotMatching(AssessmentType.SECURITY,
                AssessmentLevel.HIGH);
        int privacyCount = preferences.countNotMatching(AssessmentType.PRIVACY,
                AssessmentLevel.HIGH);
        // Ties go to the security list: counts of 3 and 3 open SecurityListActivity, while 1
        // security and 2 privacy open PrivacyListActivity.
        if (securityCount >= privacyCount) {
            intent = new Intent(activity, SecurityListActivity.class);
        } else {
            intent = new Intent(activity, PrivacyListActivity.class);
        }
        activity.startActivity(intent);
        screen.showWarningList(warnings);
    }

    @Override
    public void ignore() {
        screen.showWarningList(warnings);
    }

}
