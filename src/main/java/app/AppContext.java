package app;

import android.app.Activity;

/** Shared application state. */
public class AppContext {
  /** The activity on screen; resources, theme colours and language are read through it. */
  public static Activity currentActivity;
}
