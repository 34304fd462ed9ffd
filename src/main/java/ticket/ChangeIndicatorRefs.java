package ticket;

import android.widget.TextView;

/** The signs around a change value. */
public final class ChangeIndicatorRefs {
  public TextView leftSign;
  public TextView rightSign;
}
