package locale;

public enum Language {
  None,
  English,
  TraditionalChinese,
  SimplifiedChinese,
  Vietnamese
}
