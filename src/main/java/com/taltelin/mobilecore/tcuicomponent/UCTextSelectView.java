package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import selection.TabListener;

/** A tab strip: one text per tab, the selected one marked; a tap tells the listener. */
public class UCTextSelectView extends LinearLayout {
  public int mode;
  public TabListener listener;
  public int selectedIndex;
  public final ArrayList<String> items = new ArrayList<>();

  public UCTextSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setItems(List<String> texts, int selected) {
    items.clear();
    items.addAll(texts);
    selectedIndex = selected;
    removeAllViews();
    for (int i = 0; i < texts.size(); i++) {
      int index = i;
      TextView tab = new TextView(getContext());
      tab.setText(texts.get(i));
      tab.setSelected(i == selected);
      tab.setOnClickListener(v -> {
        if (listener != null) {
          listener.onTabSelected(this, index);
        }
      });
      addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
  }
}
