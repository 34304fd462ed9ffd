package core;

/** The trade session of the signed-in user, one for the app. */
public class TradeSession {
  private static TradeSession instance;

  /** Key that goes with a page's certificate data (EService pinned certificate). */
  public String certificateKey;

  public static synchronized TradeSession getInstance() {
    if (instance == null) {
      instance = new TradeSession();
    }
    return instance;
  }
}
