package androidx.biometric;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/** The splash screen's biometric prompt callback; kind 1 continues the start once the user is recognised. */
public final class v_2 extends u_2.AuthenticationCallback {
  private final int kind;
  private final SplashBaseActivity activity;

  public v_2(int kind, SplashBaseActivity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onAuthenticationSucceeded(Object result) {
    if (kind == 1) {
      activity.runOnUiThread(() -> {
        SplashBaseActivity.prepareContinue(activity);
        activity.continueStartup();
      });
    }
  }
}
