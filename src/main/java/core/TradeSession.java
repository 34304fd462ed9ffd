package core;

import locale.Language;

/** The trading session: who is logged in and in which language. */
public class TradeSession {
  public static TradeSession current = new TradeSession();

  public String userId = "";
  public Language language = Language.English;
}
