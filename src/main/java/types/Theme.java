package types;

/** Colour theme of the app; ordinal 1 is the dark one. */
public enum Theme {
  Light,
  Dark
}
