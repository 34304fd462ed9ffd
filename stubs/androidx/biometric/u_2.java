/*
 * Stand-in for androidx.biometric.BiometricPrompt (served only as an AAR), a device sign-in service:
 * b(info) shows the prompt; this plain stand-in records it and never authenticates by itself.
 */
package androidx.biometric;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class u_2 {
  /** The prompt last shown, null before any. */
  public t_2 shown;

  public u_2(Activity activity, Executor executor, AuthenticationCallback callback) {
  }

  public void b(t_2 info) {
    shown = info;
  }

  /** Told how a prompt ended. */
  public abstract static class AuthenticationCallback {
    public void onAuthenticationSucceeded(Object result) {
    }
  }
}
