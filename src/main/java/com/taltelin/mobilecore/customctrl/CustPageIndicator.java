/*
 * LinearLayout of ImageView dots. setCount rebuilds the dots, setSelection marks the dot at
 * selection as selected, and setItemDrawable rebuilds them with a new image.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ImageView;

/** One dot per page, the current one selected. */
public class CustPageIndicator extends LinearLayout {
  public int count;
  public int selection;
  public int itemDrawable;

  public CustPageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCount(int count) {
    this.count = count;
    removeAllViews();
    for (int i = 0; i < count; i++) {
      ImageView dot = new ImageView(getContext());
      // Zero means no drawable is set, so the dot is added without an image.
      if (itemDrawable != 0) {
        dot.setImageResource(itemDrawable);
      }
      addView(dot);
    }
    // Re-applies the stored selection to the new dots. A selection outside 0 to count-1 leaves no
    // dot selected.
    setSelection(selection);
  }

  public void setSelection(int selection) {
    this.selection = selection;
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setSelected(i == selection);
    }
  }

  public void setItemDrawable(int drawable) {
    itemDrawable = drawable;
    setCount(count);
  }
}
