/*
 * Checks the splash activity from start to finish. With an accelerometer present it registers one
 * sensor listener, shows Ready, and sets the shared AppContext's fund flag, data manager delegate
 * and local service URLs. Its retry button reloads the status, continue starts the root activity
 * and finishes the splash, and exit finishes it. The root activity is then built from the started
 * intent to check its six-item menu and its status bar.
 */
package com.taltelin.mobilecore.tcuicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.AppContext;

import core.AppSettings;

import res.ViewIds;

import types.PageType;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
  /**
   * AppContext.currentActivity is static and would otherwise still hold this test's activity when
   * the next test runs.
   */
  @After
  public void tearDown() {
    AppContext.currentActivity = null;
  }

  @Test
  public void continueOpensTheRootScreenExitFinishesRetryReloads() {
    // Robolectric's sensor manager lists no sensors by default, so an accelerometer is added
    // before setup for the splash to register on.
    ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    ActivityController<SplashBaseActivity> started = Robolectric.buildActivity(SplashBaseActivity.class).setup();
    SplashBaseActivity splash = started.get();
    assertEquals(1, sensors.getListeners().size());
    assertEquals("Ready", ((TextView) splash.findViewById(ViewIds.lblStatus)).getText().toString());
    assertEquals(View.VISIBLE, splash.btnContinue.getVisibility());
    assertTrue(AppContext.current.features.fundEnabled);
    assertSame(splash.delegate, AppContext.current.dataManager.delegate);
    assertTrue(AppSettings.fundEnabled);
    assertEquals("http://127.0.0.1:7700/openaccount", AppContext.current.config.openAccountUrl);
    assertEquals("http://127.0.0.1:7700/eservice", AppContext.current.config.eServiceUrl);

    // Blanking the label first proves that the retry tap sets Ready again rather than leaving old
    // text in place.
    splash.lblStatus.setText("");
    splash.btnRetry.performClick();
    assertEquals("Ready", splash.lblStatus.getText().toString());

    splash.btnContinue.performClick();
    // The button is disabled by the click itself, before the looper is idled to start the next
    // activity.
    assertFalse(splash.btnContinue.isEnabled());
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
    assertEquals(RootMXViewCtrl.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // Driving the splash through to destroy must unregister the sensor listener it added.
    started.pause().stop().destroy();
    assertTrue(sensors.getListeners().isEmpty());

    RootMXViewCtrl root = Robolectric.buildActivity(RootMXViewCtrl.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    UCMenuView menu = (UCMenuView) root.viewHolder.menuView;
    assertEquals(6, menu.getChildCount());
    assertEquals("Main", ((TextView) menu.getChildAt(0)).getText().toString());
    assertEquals("Copyright", ((UCStatusView) root.viewHolder.statusView).views.copyrightLabel.getText().toString());
    // The main page is asked for on the first resume; it is not part of this project, so nothing is stacked.
    assertEquals(PageType.None, root.getCurrentPage());

    // A second splash is built for the exit check because the first one is already finishing.
    SplashBaseActivity other = Robolectric.buildActivity(SplashBaseActivity.class).setup().get();
    other.btnExit.performClick();
    assertTrue(other.isFinishing());
  }
}
