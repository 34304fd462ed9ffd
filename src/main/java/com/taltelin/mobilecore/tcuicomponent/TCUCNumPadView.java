/*
 * Builds a vertical pad: a display line, then five rows of three equal-width buttons, each tagged
 * with its label; onClick dispatches on that tag. Digit, point and delete keys edit the text,
 * redraw the display and report onInputChanged. The three action keys report the current text
 * unchanged. release hides the pad, drops the listener and hands the pad to its pool.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import locale.Language;
import res.ColorKey;
import res.DimenKey;
import res.LabelKey;
import types.ThemeConfig;
import util.ResourceUtil;
import util.TextUtil;
import util.ViewUtil;
import widget.NumPadListener;
import widget.NumPadMode;
import widget.NumPadPool;

/**
 * The number pad shared by the screens: digit keys, a decimal point in price mode, delete, and
 * next, done and hide. Each key tells the listener the text; the first key after setInputText
 * replaces the text it was given.
 */
public class TCUCNumPadView extends LinearLayout implements View.OnClickListener {
  /**
   * The labels double as tags: onClick switches on them, and setMode and applyLanguage find keys
   * by them, so renaming one means changing those places too.
   */
  static final String[][] ROWS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "DEL"}, {"HIDE", "NEXT", "DONE"}};

  public NumPadListener listener;
  /** The pool the pad was obtained from; release gives it back. */
  public NumPadPool pool;
  ArrayList<NumPadMode> availableModes = new ArrayList<NumPadMode>();
  NumPadMode mode = NumPadMode.Price;
  int maxChar = Integer.MAX_VALUE;
  String text = "";
  boolean replaceText;
  final TextView display;
  final ArrayList<Button> keys = new ArrayList<Button>();

  public TCUCNumPadView(Context context) {
    this(context, null);
  }

  public TCUCNumPadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    display = new TextView(context);
    display.setGravity(Gravity.END);
    addView(display);
    for (String[] row : ROWS) {
      LinearLayout line = new LinearLayout(context);
      for (String key : row) {
        Button b = new Button(context);
        b.setTag(key);
        b.setText(key);
        b.setOnClickListener(this);
        line.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        keys.add(b);
      }
      addView(line);
    }
    // Gives the three action keys their localized labels in place of the tag text.
    applyLanguage(Language.None);
  }

  public void setAvailableModes(ArrayList<NumPadMode> modes) {
    availableModes = modes;
  }

  public void setMode(NumPadMode mode) {
    this.mode = mode;
    // Only Price mode enables the point key, and onClick also rejects it in other modes.
    findViewWithTag(".").setEnabled(mode == NumPadMode.Price);
  }

  public void setMaxChar(int maxChar) {
    this.maxChar = maxChar;
  }

  public void setInputText(String text) {
    // Commas are dropped, so 1,234.5 becomes 1234.5 on the display and in later reports.
    this.text = text == null ? "" : text.replace(",", "");
    replaceText = true;
    showText();
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(INVISIBLE);
  }

  @Override
  public void onClick(View v) {
    String key = (String) v.getTag();
    NumPadListener l = listener;
    switch (key) {
      case "NEXT":
        // Action keys return before replaceText is cleared, so the given text is still replaced by
        // the next digit.
        if (l != null) l.onNumPadConfirm(this, text);
        return;
      case "DONE":
        if (l != null) l.onInputDone(this, text);
        return;
      case "HIDE":
        hide();
        if (l != null) l.onInputClosed(this, text);
        return;
      case "DEL":
        // Delete trims the last character, or nothing if the text is empty. The code after the
        // switch then clears replaceText, so a delete after setInputText edits the given text
        // instead of replacing it.
        if (text.length() > 0) text = text.substring(0, text.length() - 1);
        break;
      default:
        // Clearing happens before the checks below, so a key they reject still empties the given
        // text.
        if (replaceText) text = "";
        if (key.equals(".") && (mode != NumPadMode.Price || text.contains("."))) return;
        // Example: with maxChar 3 and text 12, key 5 gives 125; key 6 is then rejected at length
        // 3.
        if (text.length() >= maxChar) return;
        // A leading point becomes 0., so the text never starts with a point.
        text = key.equals(".") && text.isEmpty() ? "0." : text + key;
        break;
    }
    replaceText = false;
    showText();
    if (l != null) l.onInputChanged(text);
  }

  void showText() {
    // In PIN mode each character shows as a bullet, since the regex dot matches any character.
    display.setText(mode == NumPadMode.PIN ? text.replaceAll(".", "\u2022") : text);
  }

  public void applyLanguage(Language language) {
    ((Button) findViewWithTag("NEXT")).setText(ResourceUtil.getString(LabelKey.BTN_NUMPAD_NEXT));
    ((Button) findViewWithTag("DONE")).setText(ResourceUtil.getString(LabelKey.BTN_NUMPAD_DONE));
    ((Button) findViewWithTag("HIDE")).setText(ResourceUtil.getString(LabelKey.BTN_NUMPAD_HIDE));
  }

  public void applyTheme(ThemeConfig theme) {
    setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));
    display.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
    for (Button b : keys) {
      // Each key gets the three ADJUST background colours through setStateColor, plus one text
      // colour.
      ViewUtil.setStateColor(b, ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_N), 1);
      ViewUtil.setStateColor(b, ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_H), 2);
      ViewUtil.setStateColor(b, ResourceUtil.getColor(ColorKey.BGCOLOR_ADJUST_D), 3);
      b.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_ADJUST_N));
    }
  }

  /** Sizes the keys and the text by the font size setting. */
  public void refreshStyle() {
    // Reads the font ratio from the shared settings, so call it again after that setting changes.
    applyFontRatio(ResourceUtil.settings.fontRatio);
  }

  /** Sizes the keys and the text by a font ratio. */
  public void applyFontRatio(float ratio) {
    // The display uses the extra-large font size and the keys the large one, each multiplied by
    // ratio; a ratio of 1 keeps the base sizes.
    TextUtil.setTextSize(display, ResourceUtil.getDimension(DimenKey.fontsize_xx_large) * ratio, false);
    for (Button b : keys) TextUtil.setTextSize(b, ResourceUtil.getDimension(DimenKey.fontsize_large) * ratio, false);
  }

  /** Hands the pad back: hidden, telling no one, and returned to its pool. */
  public void release() {
    hide();
    // Cleared so a pooled pad reports nothing until its next user sets a listener. Without a pool,
    // the pad is only hidden and detached.
    listener = null;
    if (pool != null) {
      pool.release(this);
    }
  }
}
