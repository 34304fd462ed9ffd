/*
 * Stand-in for androidx.biometric.BiometricPrompt (served only as an AAR), a device sign-in
 * service: authenticate(info) shows the prompt; this plain stand-in records it and never
 * authenticates by itself. PromptInfo holds the title, subtitle and negative button text its builder was given.
 */
package androidx.biometric;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class BiometricPrompt {
  /** The prompt last shown, null before any. */
  public PromptInfo shown;

  /**
   * All arguments are ignored here, so the callback is never called.
   */
  public BiometricPrompt(Activity activity, Executor executor, AuthenticationCallback callback) {
  }

  public void authenticate(PromptInfo info) {
    shown = info;
  }

  public static final class PromptInfo {
    CharSequence title;
    CharSequence subtitle;
    CharSequence negativeButtonText;

    public CharSequence getTitle() {
      return title;
    }

    public CharSequence getNegativeButtonText() {
      return negativeButtonText;
    }

    public static final class Builder {
      private final PromptInfo info = new PromptInfo();

      public Builder setTitle(CharSequence title) {
        info.title = title;
        return this;
      }

      public Builder setSubtitle(CharSequence subtitle) {
        info.subtitle = subtitle;
        return this;
      }

      public Builder setNegativeButtonText(CharSequence text) {
        info.negativeButtonText = text;
        return this;
      }

      public PromptInfo build() {
        // This stub makes no checks; androidx's build throws IllegalArgumentException when the
        // title or the negative button text is empty.
        PromptInfo built = new PromptInfo();
        built.title = info.title;
        built.subtitle = info.subtitle;
        built.negativeButtonText = info.negativeButtonText;
        return built;
      }
    }
  }

  /** Told how a prompt ended. */
  public abstract static class AuthenticationCallback {
    public void onAuthenticationSucceeded(AuthenticationResult result) {
    }
  }

  /** What a successful prompt hands its callback. */
  public static class AuthenticationResult {
  }
}
