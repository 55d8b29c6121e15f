package com.peltara.ui.v2;

import android.content.res.Resources;
import android.util.Pair;

import com.peltara.LookoutApplication;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.PlanType;

public class StatusDisplay
{
  // Returns the status text color and the label string resource id.
  public static Pair getStatusDisplay(PlanType planType, boolean isFree, boolean enabled)
  {
    Resources resources = LookoutApplication.getContext().getResources();
    int i = resources.getColor(R.color.card_text);
    int j;
    // Any non-PRO plan with the first flag set shows green free_until, whatever enabled is.
    if ((planType != PlanType.PRO) && (isFree))
    {
      i = resources.getColor(R.color.lookout_green);
      j = R.string.free_until;
    }
    else if (enabled)
    {
      i = resources.getColor(R.color.lookout_green);
      j = R.string.v2_enabled;
    }
    else
    {
      // For example, PRO and disabled gives card_text color with status_disabled.
      j = R.string.status_disabled;
    }
    return new Pair(Integer.valueOf(i), Integer.valueOf(j));
  }
}
