/*
 * Background loader for AssessmentListActivity. findThreats runs off the UI thread and fills three
 * lists. showResult then runs on the UI thread and binds two of those lists to the activity's
 * active and ignored sections. The integer given to execute comes back unchanged and only decides
 * whether a removal toast is shown.
 */
package com.peltara.ui.v2;

import android.os.AsyncTask;
import android.widget.Toast;

import com.peltara.assessment.Resource;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.utils.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the threats of the activity's assessment type off the UI thread and sorts them into two
 * lists for display.
 */
class ThreatLoadTask
  extends AsyncTask
{
  final AssessmentListActivity activity;
  /**
   * Non-ignored threats with an actionable assessment; these back activeList.
   */
  ArrayList threats = new ArrayList();
  /**
   * Ignored threats with an actionable assessment; these back ignoredList.
   */
  ArrayList urgentThreats = new ArrayList();
  /**
   * Records read from the store: the ACTIVE-level ones of the activity's type, followed by every
   * record of that type.
   */
  ArrayList allThreats = new ArrayList();
  
  ThreatLoadTask(AssessmentListActivity activity)
  {
    this.activity = activity;
  }
  
  protected Integer findThreats(Integer... resultCodes)
  {
    Integer result;
    // If the activity is closing, the store is not touched and the lists stay empty; showResult
    // checks the same flag and does nothing.
    if (this.activity.isFinishing())
    {
      result = resultCodes[0];
    }
    else
    {
      SecurityStore store = SecurityStore.getInstance();
      this.allThreats.addAll(store.getResourcesByType(this.activity.getAssessmentType(), AssessmentLevel.ACTIVE));
      this.allThreats.addAll(store.getResourcesByType(this.activity.getAssessmentType()));
      for (ThreatInfo threatInfo : (ArrayList<ThreatInfo>)this.allThreats)
      {
        // Each record's package name is looked up as a current device resource.
        Resource resource = DeviceIdProvider.getInstance().findResource(threatInfo.getPackageName());
        if (resource == null)
        {
          // The resource no longer exists, drop its stored record.
          store.deleteResourceByUri(threatInfo.getPackageName());
          continue;
        }
        // A resource that fails checkResource is skipped but kept in the store.
        if (store.checkResource(resource))
        {
          Assessment assessment = threatInfo.getEffectiveAssessment();
          // Kept only when the effective assessment exists, is of this activity's type, and has a
          // response other than NONE or SAFE.
          if ((assessment != null) && (assessment.getType().equals(this.activity.getAssessmentType())) && (!assessment.getResponse().equals(AssessmentResponse.NONE)) && (!assessment.getResponse().equals(AssessmentResponse.SAFE)))
          {
            // Ignored threats go into urgentThreats, which is shown in the ignored section.
            if (threatInfo.isIgnored()) {
              this.urgentThreats.add(threatInfo);
            } else {
              this.threats.add(threatInfo);
            }
          }
        }
      }
      // Both lists are sorted with the activity's comparator, so display order does not follow
      // store order.
      Collections.sort(this.threats, this.activity.threatComparator);
      Collections.sort(this.urgentThreats, this.activity.threatComparator);
      result = resultCodes[0];
    }
    return result;
  }
  
  protected Object doInBackground(Object[] params)
  {
    // findThreats reads params[0] on both paths, so the task must be executed with at least one
    // Integer.
    return findThreats((Integer[])params);
  }
  
  protected void onPostExecute(Object result)
  {
    showResult((Integer)result);
  }
  
  protected void showResult(Integer resultCode)
  {
    if (!this.activity.isFinishing())
    {
      // With neither list holding a threat, the activity finishes; the toast appears only if the
      // code equals RESULT_THREATS_REMOVED.
      if ((this.threats.isEmpty()) && (this.urgentThreats.isEmpty()))
      {
        this.activity.finish();
        if (AssessmentListActivity.RESULT_THREATS_REMOVED.equals(resultCode)) {
          Toast.makeText(this.activity.getApplicationContext(), R.string.av_threats_removed, 0).show();
        }
      }
      if (!this.threats.isEmpty())
      {
        // 0 is View.VISIBLE, and the activity itself handles item clicks.
        this.activity.activeDivider.setVisibility(0);
        this.activity.activeTitle.setVisibility(0);
        this.activity.activeList.setVisibility(0);
        this.activity.activeAdapter = new ThreatListAdapter(this.activity, this.threats);
        this.activity.activeList.setAdapter(this.activity.activeAdapter);
        this.activity.activeList.setOnItemClickListener(this.activity);
      }
      else
      {
        // 8 is View.GONE, which hides the title, list and divider together.
        this.activity.activeTitle.setVisibility(8);
        this.activity.activeList.setVisibility(8);
        this.activity.activeDivider.setVisibility(8);
      }
      if (!this.urgentThreats.isEmpty())
      {
        this.activity.ignoredDivider.setVisibility(0);
        this.activity.ignoredTitle.setVisibility(0);
        this.activity.ignoredList.setVisibility(0);
        this.activity.ignoredAdapter = new ThreatListAdapter(this.activity, this.urgentThreats);
        this.activity.ignoredList.setAdapter(this.activity.ignoredAdapter);
        this.activity.ignoredList.setOnItemClickListener(this.activity);
      }
      else
      {
        this.activity.ignoredTitle.setVisibility(8);
        this.activity.ignoredList.setVisibility(8);
        this.activity.ignoredDivider.setVisibility(8);
      }
    }
  }
}
