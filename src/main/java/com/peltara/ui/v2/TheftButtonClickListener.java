/*
 * On click, starts the activity class returned by TheftAlertManager using the tile button's
 * context, so the manager picks the target screen at each click.
 */
package com.peltara.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peltara.theft.TheftAlertManager;

class TheftButtonClickListener
  implements View.OnClickListener
{
  final TheftAlertsTile owner;
  
  TheftButtonClickListener(TheftAlertsTile tile)
  {
    this.owner = tile;
  }
  
  public void onClick(View view)
  {
    Context context = this.owner.getButton().getContext();
    Class activityClass = TheftAlertManager.getInstance().getAlertsActivityClass();
    context.startActivity(new Intent(this.owner.getButton().getContext(), activityClass));
  }
}
