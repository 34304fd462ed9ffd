package text;

import java.util.HashMap;

import locale.Language;

/** One text in each language it was given in. */
public final class LocalizedText extends HashMap<Language, String> {
}
