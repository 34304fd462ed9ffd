/*
 * Stand-in for androidx.biometric's BiometricPrompt.PromptInfo and its builder (served only as an
 * AAR), under the R8 names the app calls: a title, b subtitle, d negative button text; a() builds.
 */
package androidx.biometric;

public final class t_2 {
  public CharSequence a;
  public CharSequence b;
  public CharSequence d;

  public t_2 a() {
    t_2 info = new t_2();
    info.a = a;
    info.b = b;
    info.d = d;
    return info;
  }
}
