/*
 * Hooks each radio button into a RelativeRadioGroup when it is added directly to the group, and
 * unhooks it on removal. Every add or remove event is then passed on to the optional delegate
 * listener.
 */
package com.peltara.ui.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

   final RelativeRadioGroup group;
   ViewGroup.OnHierarchyChangeListener delegate;

   RadioGroupHierarchyListener(RelativeRadioGroup group) {
      this.group = group;
   }

   @Override
   public void onChildViewAdded(View parent, View child) {
      if (parent == group && child instanceof RadioButton) {
         if (child.getId() == View.NO_ID) {
            // A button without an id is given its hash code as its id, so every radio button added
            // directly to the group carries an id.
            child.setId(child.hashCode());
         }
         ((RadioButton) child).setOnCheckedChangeListener(group.checkedChangeListener);
      }
      if (delegate != null) {
         delegate.onChildViewAdded(parent, child);
      }
   }

   @Override
   public void onChildViewRemoved(View parent, View child) {
      if (parent == group && child instanceof RadioButton) {
         ((RadioButton) child).setOnCheckedChangeListener(null);
      }
      if (delegate != null) {
         delegate.onChildViewRemoved(parent, child);
      }
   }
}
