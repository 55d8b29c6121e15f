package com.peltara.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * A radio group laid out as a RelativeLayout: of its direct RadioButton children, one at most is
 * checked.
 */
public class RelativeRadioGroup extends RelativeLayout {

   final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
         if (checked) {
            for (int i = 0; i < getChildCount(); i++) {
               if (getChildAt(i) != button && getChildAt(i) instanceof RadioButton) {
                  ((RadioButton) getChildAt(i)).setChecked(false);
               }
            }
         }
      }
   };

   private final RadioGroupHierarchyListener hierarchyListener = new RadioGroupHierarchyListener(this);

   public RelativeRadioGroup(Context context, AttributeSet attrs) {
      super(context, attrs);
      super.setOnHierarchyChangeListener(hierarchyListener);
   }

   /** The listener is told of children after the group has wired them. */
   @Override
   public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
      hierarchyListener.delegate = listener;
   }

   @Override
   public LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new CompatLayoutParams(getContext(), attrs);
   }
}
