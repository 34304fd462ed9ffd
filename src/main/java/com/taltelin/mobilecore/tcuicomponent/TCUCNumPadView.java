package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import locale.Language;

import res.ColorKey;
import res.DimenKey;
import res.LabelKey;

import types.Theme;

import util.ResourceUtil;

import widget.NumPadListener;
import widget.NumPadMode;
import widget.NumPadPool;

/** The number pad: digit, point and delete keys edit its value, which its listener follows; OK confirms. */
public class TCUCNumPadView extends LinearLayout {
  public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "DEL"};

  public NumPadListener listener;
  public NumPadPool pool;
  public final ArrayList<NumPadMode> modes = new ArrayList<>();
  public String value = "";
  private final Button okButton;

  public TCUCNumPadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LinearLayout row = null;
    for (int i = 0; i < KEYS.length; i++) {
      if (i % 3 == 0) {
        row = new LinearLayout(context);
        addView(row);
      }
      String key = KEYS[i];
      Button button = new Button(context);
      button.setText(key);
      button.setOnClickListener(v -> press(key));
      row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
    okButton = new Button(context);
    okButton.setOnClickListener(v -> confirm());
    addView(okButton);
  }

  public void setAvailableModes(List<NumPadMode> available) {
    modes.clear();
    modes.addAll(available);
  }

  /** Shows the pad editing value. */
  public void show(String start) {
    value = start == null ? "" : start;
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    setVisibility(View.INVISIBLE);
  }

  public void release() {
    if (pool != null) {
      pool.release(this);
    }
  }

  public void press(String key) {
    if (key.equals("DEL")) {
      value = value.isEmpty() ? value : value.substring(0, value.length() - 1);
    } else if (!key.equals(".") || !value.contains(".")) {
      value = value + key;
    }
    if (listener != null) {
      listener.onInputChanged(value);
    }
  }

  public void confirm() {
    hide();
    if (listener != null) {
      listener.onNumPadConfirm(this, value);
    }
  }

  public void applyLanguage(Language language) {
    okButton.setText(ResourceUtil.getString(LabelKey.BTN_OK));
  }

  public void applyFontRatio(float ratio) {
    okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(DimenKey.fontsize_medium));
  }

  public void applyTheme(Theme theme) {
    setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_ROOTVIEW));
  }
}
