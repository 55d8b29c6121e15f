/*
 * Binds a context and an assessment type to a view, passing both to ThreatClickHandler.handleClick
 * on every click; the clicked view is ignored.
 */
package com.peltara.utils;

import android.content.Context;
import android.view.View;

import com.peltara.security.assessment.model.AssessmentType;

/**
 * Click listner providing a Context.
 */
final class ContextThreatClickListener implements View.OnClickListener
{
    final Context context;
    final AssessmentType threat;

    ContextThreatClickListener(Context context, AssessmentType threat)
    {
        this.context = context;
        this.threat = threat;
    }

    @Override
    public void onClick(View arg0)
    {
        ThreatClickHandler.handleClick(context, threat);
    }
}
