/*
 * Builds a horizontal row of equal-width, tappable labels from a list of strings and tracks one
 * highlighted position. setSelections rebuilds the labels, tagging each with its index, then
 * reapplies colours and font size. onClick reads the tag back, updates selectedIndex, recolours
 * and then notifies listener. selectedIndex is kept across setSelections, so an index past the new
 * label count highlights nothing.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import res.ColorKey;
import res.DimenKey;
import resources.DrawableIds;
import selection.TabListener;
import util.ResourceUtil;
import util.TextUtil;

/**
 * Tab strip: one label per item in a row, the selected one highlighted. Tapping a label selects it
 * and reports its position to listener.
 */
public class UCTextSelectView extends LinearLayout implements View.OnClickListener {
  /** Display style number its host sets. */
  public int displayMode;
  public TabListener listener;
  public boolean showBorder;
  /** 1 sizes the labels as medium text, 3 as small. */
  public int autoTextSizeMode = 1;
  /** Position of the highlighted label; -1 for none. */
  public int selectedIndex = -1;

  public UCTextSelectView(Context context) {
    this(context, null);
  }

  public UCTextSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Shows one label per entry of labels. */
  public void setSelections(List<String> labels) {
    removeAllViews();
    // With showBorder false the background is left as it was.
    if (showBorder) setBackgroundResource(DrawableIds.bd_round_gray);
    for (int i = 0; i < labels.size(); i++) {
      TextView label = new TextView(getContext());
      label.setText(labels.get(i));
      label.setGravity(Gravity.CENTER);
      // onClick reads this position back as an Integer.
      label.setTag(i);
      label.setOnClickListener(this);
      // Width 0 with weight 1 splits the row evenly, so three labels each take a third.
      addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
    refreshColors();
    refreshFontSize();
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    refreshColors();
  }

  @Override
  public void onClick(View v) {
    // The selection is updated before the listener runs, so the listener sees the new index and
    // colours.
    setSelectedIndex((Integer) v.getTag());
    if (listener != null) listener.onTabSelected(this, selectedIndex);
  }

  public void refreshColors() {
    for (int i = 0; i < getChildCount(); i++) {
      TextView label = (TextView) getChildAt(i);
      boolean selected = i == selectedIndex;
      label.setSelected(selected);
      label.setTextColor(ResourceUtil.getColor(selected ? ColorKey.FGCOLOR_TAB_SEL : ColorKey.FGCOLOR_TEXT_VAL));
      // Unselected labels are transparent, so the strip's own background shows through.
      label.setBackgroundColor(selected ? ResourceUtil.getColor(ColorKey.BGCOLOR_TAB_SEL) : Color.TRANSPARENT);
    }
  }

  public void refreshFontSize() {
    // Any mode other than 3, the default 1 included, gives the medium size.
    float size = ResourceUtil.getDimension(autoTextSizeMode == 3 ? DimenKey.fontsize_small : DimenKey.fontsize_medium);
    for (int i = 0; i < getChildCount(); i++) {
      TextUtil.setTextSize((TextView) getChildAt(i), size, true);
    }
  }
}
