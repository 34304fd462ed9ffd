/*
 * Holds app-wide state: static fields for the current instance, the activity on screen and the
 * application context, and per instance the remote data manager, server configuration, page
 * factory and feature flags. Pages reach all of these through AppContext.current.
 */
package app;

import android.app.Activity;
import android.content.Context;

import config.ServerConfig;

import core.FragmentFactory;

import network.RemoteDataManager;

/**
 * The app's running state: current is the one in use, set up when the app starts; currentActivity
 * the activity on screen and context the application.
 */
public class AppContext {
  public static AppContext current;
  /** The activity on screen; resources, theme colours and language are read through it. */
  public static Activity currentActivity;
  public static Context context;

  public final RemoteDataManager dataManager = new RemoteDataManager();
  public Activity activity;
  /**
   * Not final, so it can be replaced; pages copy the reference when they are built and keep
   * whichever object was current then.
   */
  public ServerConfig config = new ServerConfig();
  public final FragmentFactory pageFactory = new FragmentFactory();
  public final Features features = new Features();

  /** Features the configuration turns on. */
  public static final class Features {
    public boolean fundEnabled;
    public boolean useAltOpenAccountUrl;
  }
}
