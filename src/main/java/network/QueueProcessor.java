/*
 * Two public, untyped request lists; nothing in this class fills, empties or notifies about them.
 */
package network;

import java.util.ArrayList;

import binding.ObservableData;

/** Requests waiting for the trade server; its observers hear of a queue by the queue's key. */
public class QueueProcessor extends ObservableData {
  public final ArrayList<Object> fixQueue = new ArrayList<Object>();
  public final ArrayList<Object> g3bQueue = new ArrayList<Object>();
}
