package app;

import network.RemoteDataManager;

/** The app's running state: current is the one in use, set up when the app starts. */
public class AppContext {
  public static AppContext current;

  public final RemoteDataManager dataManager = new RemoteDataManager();
}
