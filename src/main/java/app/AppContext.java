package app;

import android.app.Activity;

import network.RemoteDataManager;

/** The app's running state: current is the one in use, set up when the app starts. */
public class AppContext {
  public static AppContext current;
  /** The activity on screen; resources, theme colours and language are read through it. */
  public static Activity currentActivity;

  public final RemoteDataManager dataManager = new RemoteDataManager();
}
