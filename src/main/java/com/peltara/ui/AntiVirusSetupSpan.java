/*
 * Clickable text span that starts the SetupMtn flow from the AntiVirusSettings screen it was built
 * with.
 */
package com.peltara.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.peltara.ui.v2.walk1st.SetupMtn;

class AntiVirusSetupSpan extends ClickableSpan {
  final AntiVirusSettings settings;

  AntiVirusSetupSpan(final AntiVirusSettings settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(View widget) {
    SetupMtn.launch(settings);
  }
}
