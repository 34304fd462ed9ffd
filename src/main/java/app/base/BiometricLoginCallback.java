/*
 * Reacts to a successful biometric check on the splash screen: for kind 1 it resumes the
 * activity's startup on the UI thread. Failures and errors are left to the base callback.
 */
package app.base;

import androidx.biometric.BiometricPrompt;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/** The splash screen's biometric prompt callback; kind 1 continues the start once the user is recognised. */
public final class BiometricLoginCallback extends BiometricPrompt.AuthenticationCallback {
  private final int kind;
  private final SplashBaseActivity activity;

  public BiometricLoginCallback(int kind, SplashBaseActivity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    if (kind == 1) {
      // The UI work is posted to the UI thread, and prepareContinue always runs before
      // continueStartup.
      activity.runOnUiThread(() -> {
        SplashBaseActivity.prepareContinue(activity);
        activity.continueStartup();
      });
    }
  }
}
