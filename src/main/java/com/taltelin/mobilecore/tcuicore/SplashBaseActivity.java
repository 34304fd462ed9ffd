/*
 * Launch screen that wires the app-wide singletons together, then loads the bundled configuration
 * and order types and offers the next step. The constructor sets the shared settings, session and
 * AppContext and gives the data manager a delegate. onCreate binds the three buttons to
 * ClickHandler codes and calls loadConfig, which decides whether continue or retry is shown. When
 * the configuration loaded and biometric login is on, a DeferredTask is posted to run after
 * onCreate returns.
 */
package com.taltelin.mobilecore.tcuicore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import app.AppContext;
import app.base.BaseActivity;
import app.base.ClickHandler;
import app.base.DeferredTask;
import app.parse.ConfigHandler;
import app.ui.dispatch.ViewUpdateTask;

import com.taltelin.mobilecore.AppCoreDelegate;

import config.ServerConfig;

import core.AppSettings;
import core.TradeSession;

import java.io.InputStream;

import market.MarketData;

import res.LabelKey;
import res.LayoutIds;
import res.ViewIds;

import util.ResourceUtil;

/**
 * The launcher: sets up the app state, reads the configuration from assets/config.xml and the
 * market's order types from assets/ordertypes.txt, and offers continue (which opens the root
 * screen), retry (when the configuration could not be read) and exit.
 */
public class SplashBaseActivity extends BaseActivity {
  public static final String CONFIG_FILE = "config.xml";
  public static final String ORDER_TYPES_FILE = "ordertypes.txt";

  public final LoginConfig loginConfig = new LoginConfig();
  public BiometricPrompt biometricPrompt;
  public final AppCoreDelegate delegate;
  public Button btnContinue;
  public Button btnRetry;
  public Button btnExit;
  public TextView lblStatus;

  public SplashBaseActivity() {
    // Runs at construction, before onCreate, so AppContext.current and ServerConfig.core are set
    // before any view or handler reads them. An existing AppContext is reused rather than
    // replaced.
    settings = AppSettings.getInstance();
    prefs = TradeSession.getInstance();
    if (AppContext.current == null) {
      AppContext.current = new AppContext();
    }
    appState = AppContext.current;
    ServerConfig.core = appState;
    delegate = new AppCoreDelegate(appState.config, prefs);
    appState.dataManager.delegate = delegate;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stores the application context rather than the activity in the static field.
    AppContext.context = getApplicationContext();
    setContentView(LayoutIds.splash_view);
    lblStatus = (TextView) findViewById(ViewIds.lblStatus);
    btnContinue = (Button) findViewById(ViewIds.btnContinue);
    btnRetry = (Button) findViewById(ViewIds.btnRetry);
    btnExit = (Button) findViewById(ViewIds.btnExit);
    // The integer passed with this activity picks the action inside ClickHandler.
    btnExit.setOnClickListener(new ClickHandler(this, 0));
    btnContinue.setOnClickListener(new ClickHandler(this, 1));
    btnRetry.setOnClickListener(new ClickHandler(this, 3));
    // The flag is false when nothing has been saved under the login preferences.
    loginConfig.biometricEnabled = getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("biometric", false);
    // loadConfig always runs. The task is posted only when it returned true and biometric login is
    // on.
    if (loadConfig() && loginConfig.biometricEnabled) {
      ResourceUtil.post(new DeferredTask(0, this));
    }
  }

  /** Reads the configuration into the app state; shows continue when it could, retry when not. */
  public boolean loadConfig() {
    boolean loaded = false;
    ConfigHandler handler = new ConfigHandler();
    // Both assets are opened together and closed by try-with-resources. If either one is missing,
    // the catch marks the load as failed.
    try (InputStream in = getAssets().open(CONFIG_FILE); InputStream types = getAssets().open(ORDER_TYPES_FILE)) {
      loaded = handler.parse(in);
      // Order types are loaded even when parse returned false; loaded reflects only the
      // configuration parse.
      MarketData.getInstance().loadOrderTypes(types);
    } catch (Exception e) {
      // Any failure in opening, parsing or loading order types counts as not loaded, and the
      // configuration fields below are left untouched.
      loaded = false;
    }
    if (loaded) {
      ServerConfig config = appState.config;
      config.openAccountUrl = handler.openAccUrl;
      config.eServiceUrl = handler.eServiceUrl;
      appState.features.fundEnabled = handler.enableFundSub;
      // The fund flag goes both into the app state and into the static AppSettings.fundEnabled.
      AppSettings.fundEnabled = handler.enableFundSub;
    }
    lblStatus.setText(ResourceUtil.getString(loaded ? LabelKey.LBL_READY : LabelKey.LBL_CONFIG_ERROR));
    // Exactly one of continue and retry is visible, so a retry that finally loads swaps them.
    btnContinue.setVisibility(loaded ? View.VISIBLE : View.GONE);
    btnRetry.setVisibility(loaded ? View.GONE : View.VISIBLE);
    return loaded;
  }

  /** Stops further taps from starting the app twice. */
  public static void prepareContinue(SplashBaseActivity activity) {
    // Only continue and retry are disabled, so exit stays usable; nothing in this class enables
    // them again.
    activity.btnContinue.setEnabled(false);
    activity.btnRetry.setEnabled(false);
  }

  /** Opens the root screen (and closes this one) once the UI thread is free. */
  public void continueStartup() {
    // Returns at once; the screen change happens when the posted task runs.
    ResourceUtil.post(new ViewUpdateTask(this, true, 14));
  }

  public void retry() {
    loadConfig();
  }

  /**
   * restart is not read; the activity always just finishes.
   */
  public void exit(boolean restart) {
    finish();
  }

  /** How the user logs in: with biometric login on, the start waits for the biometric prompt. */
  public static final class LoginConfig {
    public boolean biometricEnabled;
  }
}
