package com.peltara.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * RelativeLayout params that accept XML with no layout_width or layout_height.
 */
public class CompatLayoutParams extends RelativeLayout.LayoutParams {

   public CompatLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
   }

   public CompatLayoutParams(int width, int height) {
      super(width, height);
   }

   /**
    * Sets the base attributes; a missing width or height defaults to wrap_content.
    *
    * @param array
    *           The styled attributes.
    * @param widthAttr
    *           The styled attribute index.
    * @param heightAttr
    *           The styled attribute index.
    */
   @Override
   protected void setBaseAttributes(final TypedArray array, final int widthAttr, final int heightAttr) {
      // Checking hasValue first avoids getLayoutDimension(index, name), which throws when the
      // attribute is absent.
      if (array.hasValue(widthAttr)) {
         width = array.getLayoutDimension(widthAttr, "layout_width");
      } else {
         width = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      // Height is handled the same way as width, independently, so either one may be missing
      // alone.
      if (array.hasValue(heightAttr)) {
         height = array.getLayoutDimension(heightAttr, "layout_height");
      } else {
         height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }
   }
}
