/*
 * Static builders of subscribe and unsubscribe actions. Each copies the symbol list, so later
 * changes to the caller's list do not alter a built action; a null list throws
 * NullPointerException.
 */
package requests;

import actions.RequestAction;

import java.util.ArrayList;

/** Builds quote server requests. */
public final class RequestBuilder {
  private RequestBuilder() {
  }

  public static RequestAction subscribe(ArrayList<String> symbols) {
    return new RequestAction("SUBSCRIBE", new ArrayList<>(symbols));
  }

  public static RequestAction unsubscribe(ArrayList<String> symbols) {
    return new RequestAction("UNSUBSCRIBE", new ArrayList<>(symbols));
  }
}
