/*
 * ImageButton subclass that adds nothing; its constructor passes the context and attributes
 * straight through for layout inflation.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Image button of the app's screens. */
public class CustImageButton extends ImageButton {
  public CustImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
