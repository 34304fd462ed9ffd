/*
 * Groups the status bar's text labels and refresh button in one holder, so code can pass it
 * around.
 */
package statusbar;

import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The status bar's labels and refresh button. */
public final class StatusViews {
  /**
   * Every field starts null until the views are bound.
   */
  public TextView titleLabel;
  public TextView timeLabel;
  public TextView updateLabel;
  public TextView updateTimeLabel;
  public TextView copyrightLabel;
  public TextView remarkLabel;
  public CustImageButton refreshButton;
}
