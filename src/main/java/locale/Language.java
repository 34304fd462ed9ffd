package locale;

/** The app's display languages. */
public enum Language {
  None, English, TraditionalChinese, SimplifiedChinese, Vietnamese
}
