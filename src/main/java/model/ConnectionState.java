package model;

/** State of a server connection. */
public enum ConnectionState {
  Disconnected,
  Connecting,
  Connected,
  Send
}
