/*
 * Stand-in for com.google.android.material.slider.Slider (served only as an AAR): a renderer-free
 * view holding its value.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Slider extends View {
  private float value;

  public Slider(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The value is kept unchecked, whereas the Material slider checks it against its range.
   */
  public void setValue(float value) {
    this.value = value;
  }

  public float getValue() {
    return value;
  }
}
