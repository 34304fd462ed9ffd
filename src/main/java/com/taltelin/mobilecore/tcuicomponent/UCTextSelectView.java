package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import res.ColorKey;
import res.DimenKey;
import resources.DrawableIds;
import selection.TabListener;
import util.ResourceUtil;
import util.TextUtil;

/** A tab strip: one label per tab; tapping a tab selects it and tells the listener. */
public class UCTextSelectView extends LinearLayout implements View.OnClickListener {
  public TabListener listener;
  public boolean showBorder;
  /** 1 sizes the labels as medium text, 3 as small. */
  public int autoTextSizeMode = 1;
  public int selectedIndex = -1;

  public UCTextSelectView(Context context) {
    this(context, null);
  }

  public UCTextSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Shows one tab per label. */
  public void setSelections(ArrayList<String> labels) {
    removeAllViews();
    if (showBorder) setBackgroundResource(DrawableIds.bd_round_gray);
    for (int i = 0; i < labels.size(); i++) {
      TextView tab = new TextView(getContext());
      tab.setText(labels.get(i));
      tab.setGravity(Gravity.CENTER);
      tab.setTag(i);
      tab.setOnClickListener(this);
      addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
    refreshFontSize();
    refreshColors();
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    refreshColors();
  }

  @Override
  public void onClick(View v) {
    setSelectedIndex((Integer) v.getTag());
    if (listener != null) listener.onTabSelected(this, selectedIndex);
  }

  public void refreshFontSize() {
    float size = ResourceUtil.getDimension(autoTextSizeMode == 3 ? DimenKey.fontsize_small : DimenKey.fontsize_medium);
    for (int i = 0; i < getChildCount(); i++) TextUtil.setTextSize((TextView) getChildAt(i), size, true);
  }

  /** The selected tab on the bid colour, the others in the secondary text colour. */
  public void refreshColors() {
    for (int i = 0; i < getChildCount(); i++) {
      TextView tab = (TextView) getChildAt(i);
      boolean selected = i == selectedIndex;
      tab.setSelected(selected);
      tab.setBackgroundColor(selected ? ResourceUtil.getColor(ColorKey.BGCOLOR_BID_N) : 0);
      tab.setTextColor(ResourceUtil.getColor(selected ? ColorKey.BGCOLOR_APPLICATION : ColorKey.FGCOLOR_TEXT_VAL_SUB));
    }
  }
}
