package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import res.ColorKey;
import res.DimenKey;

import selection.TabListener;

import util.ResourceUtil;
import util.TextUtil;

/**
 * Tab strip: one label per item in a row, the selected one highlighted. A tapped label reports its
 * position to listener, which sets the items and selection again.
 */
public class UCTextSelectView extends LinearLayout {
  /** Display style number its host sets. */
  public int displayMode;
  public TabListener listener;
  /** Position of the highlighted label; -1 for none. */
  public int selectedIndex = -1;

  public UCTextSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Shows one label per entry of labels and highlights the one at selected. */
  public void setItems(List<String> labels, int selected) {
    removeAllViews();
    for (int i = 0; i < labels.size(); i++) {
      TextView label = new TextView(getContext());
      label.setText(labels.get(i));
      label.setGravity(Gravity.CENTER);
      final int position = i;
      label.setOnClickListener(v -> {
        if (listener != null) {
          listener.onTabSelected(this, position);
        }
      });
      addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
    selectedIndex = selected;
    refreshColors();
    refreshFontSize();
  }

  public void refreshColors() {
    for (int i = 0; i < getChildCount(); i++) {
      TextView label = (TextView) getChildAt(i);
      boolean selected = i == selectedIndex;
      label.setTextColor(ResourceUtil.getColor(selected ? ColorKey.FGCOLOR_TAB_SEL : ColorKey.FGCOLOR_TEXT_VAL));
      label.setBackgroundColor(selected ? ResourceUtil.getColor(ColorKey.BGCOLOR_TAB_SEL) : Color.TRANSPARENT);
    }
  }

  public void refreshFontSize() {
    float size = ResourceUtil.getDimension(DimenKey.fontsize_medium);
    for (int i = 0; i < getChildCount(); i++) {
      TextUtil.setTextSize((TextView) getChildAt(i), size, true);
    }
  }
}
