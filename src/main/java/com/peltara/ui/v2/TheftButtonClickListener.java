package com.peltara.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peltara.theft.TheftAlertManager;

class TheftButtonClickListener
  implements View.OnClickListener
{
  final TheftAlertsTile owner;
  
  TheftButtonClickListener(TheftAlertsTile paramTheftAlertsTile)
  {
    this.owner = paramTheftAlertsTile;
  }
  
  public void onClick(View paramView)
  {
    Context localContext = this.owner.getButton().getContext();
    // The target activity comes from TheftAlertManager, not the TheftAlertsActivity class passed
    // to the superclass.
    Class localClass = TheftAlertManager.getInstance().getAlertsActivityClass();
    localContext.startActivity(new Intent(this.owner.getButton().getContext(), localClass));
  }
}
