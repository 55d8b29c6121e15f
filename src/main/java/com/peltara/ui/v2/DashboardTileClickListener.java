/*
 * Opens the tile's detail activity on click. The intent is built with the context of the tile's
 * button and targets the activity class given at construction.
 */
package com.peltara.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DashboardTileClickListener implements View.OnClickListener {

   final DashboardTile owner;
   final Class<? extends Activity> target;

   DashboardTileClickListener(DashboardTile owner, Class<? extends Activity> target) {
      this.owner = owner;
      this.target = target;
   }

   @Override
   public void onClick(View v) {
      Context ctx = owner.getButton().getContext();
      Intent goTo = new Intent(ctx, target);
      ctx.startActivity(goTo);
   }
}
