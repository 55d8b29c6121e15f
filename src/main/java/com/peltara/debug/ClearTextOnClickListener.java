/*
 * Click handler that empties the text of the view it is attached to.
 */
package com.peltara.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class ClearTextOnClickListener
    implements android.view.View.OnClickListener
{

  ClearTextOnClickListener()
  {
  }

  public void onClick(View view)
  {
    // The cast means it must be attached only to an EditText; any other view throws
    // ClassCastException.
    EditText edittext = (EditText)view;
    // EDITABLE keeps the field's text editable after clearing.
    TextView.BufferType buffertype = TextView.BufferType.EDITABLE;
    edittext.setText("", buffertype);
  }
}
