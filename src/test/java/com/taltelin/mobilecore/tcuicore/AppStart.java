/*
 * Walks through the app's start as a user would. It builds the splash activity, taps continue and
 * starts the root activity from the intent the splash launched. It then prints the root screen's
 * page, page stack, menu items, status bar texts and page count, taps the second menu item and
 * prints the tabs of the info fragment that opens. Nothing is asserted, so the printed lines are
 * the whole result.
 */
package com.taltelin.mobilecore.tcuicore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.info.InfoTabsFragment;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ViewIds;

/**
 * The README's start: runs the launcher under Robolectric, taps continue and prints what the root
 * screen shows. Run with mvn -q test -Dtest=AppStart (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() {
    SplashBaseActivity splash = Robolectric.buildActivity(SplashBaseActivity.class).setup().get();
    System.out.println("Splash: " + ((TextView) splash.findViewById(ViewIds.lblStatus)).getText());
    splash.findViewById(ViewIds.btnContinue).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Robolectric records activities started through the application instead of launching them, so
    // the root screen has to be built by hand from this intent.
    Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
    RootMXViewCtrl root = Robolectric.buildActivity(RootMXViewCtrl.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Root screen, page: " + root.getCurrentPage() + ", stack " + root.pageStack);
    StringBuilder menu = new StringBuilder();
    UCMenuView menuView = (UCMenuView) root.viewHolder.menuView;
    for (int i = 0; i < menuView.getChildCount(); i++) {
      TextView item = (TextView) menuView.getChildAt(i);
      // A selected menu item is printed in brackets, so the active entry can be told apart in the
      // output.
      menu.append(item.isSelected() ? "[" + item.getText() + "]" : item.getText()).append("  ");
    }
    System.out.println("Menu: " + menu.toString().trim());
    UCStatusView status = (UCStatusView) root.viewHolder.statusView;
    System.out.println("Status: " + status.views.titleLabel.getText() + " | " + status.views.copyrightLabel.getText()
        + " | " + status.views.remarkLabel.getText() + " | " + status.views.updateLabel.getText() + " "
        + status.views.updateTimeLabel.getText());
    ViewGroup pages = root.viewHolder.navContainer;
    System.out.println("Pages shown: " + pages.getChildCount() + " (the main page is not part of this project)");
    menuView.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The first fragment listed is taken as the one the menu tap added; the cast fails if another
    // fragment comes first.
    InfoTabsFragment info = (InfoTabsFragment) root.getSupportFragmentManager().getFragments().get(0);
    StringBuilder tabs = new StringBuilder();
    ViewGroup strip = (ViewGroup) info.views.selectView;
    for (int i = 0; i < strip.getChildCount(); i++) {
      tabs.append(((TextView) strip.getChildAt(i)).getText()).append("  ");
    }
    System.out.println("Menu Info -> page " + root.getCurrentPage() + ", tabs: " + tabs.toString().trim());
  }
}
