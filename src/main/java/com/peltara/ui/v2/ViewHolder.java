/*
 * Holds one row's badge and icon image views and its title and subtitle text views.
 */
package com.peltara.ui.v2;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  public ImageView badge;
  public ImageView icon;
  public TextView subtitle;
  public TextView title;
}
