package model;

/** Keys of the data the app shows and observes. */
public enum DataKey {
  None,
  G2FixProcessQueue,
  G3BProcessQueue
}
