package com.peltara.ui;

import android.os.Bundle;

import com.peltara.gadgetguardian.R;

/**
 * The legal notices.
 */
public class LegalActivity extends LookoutActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.legal);
  }
}
