/*
 * Clickable text span that, when tapped, calls SetupMtn.launch with the Settings it was built
 * with.
 */
package com.peltara.ui.v2;

import android.text.style.ClickableSpan;
import android.view.View;

class SetupLinkSpan
  extends ClickableSpan
{
  final Settings settings;
  
  SetupLinkSpan(Settings settings)
  {
    this.settings = settings;
  }
  
  public void onClick(View view)
  {
    com.peltara.ui.v2.walk1st.SetupMtn.launch(this.settings);
  }
}
