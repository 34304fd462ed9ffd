package widget;

/** Input modes of the number pad. */
public enum NumPadMode {
  NumPad
}
