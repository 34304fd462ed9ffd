/*
 * RemoteDataManager calls this with the refused login answer's code and message.
 */
package network;

/** Told of connection events: event 25 is a trade login that failed, with its code and message. */
public interface NetworkDelegate {
  void notifyEvent(int event, String code, String message);
}
