/*
 * Reads an XML stream with the platform pull parser and turns it into callbacks that a subclass
 * implements: each element's start with its attributes, its gathered text, then its end. The
 * subclass sets completed when it sees the end it expects. parse returns that flag, so the caller
 * learns whether the handler reached that end.
 */
package xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the XML document handlers: parse reads a document and reports each element's start with
 * its attributes, its text (trimmed, null when it has none) and its end; a handler sets completed
 * when the document's closing element arrives.
 */
public abstract class XmlHandler {
  public boolean completed = false;

  public abstract void startElement(String name, HashMap attributes);

  public abstract void elementText(String name, String value);

  public abstract void endElement(String name);

  public static String getAttribute(String name, String defaultValue, HashMap attributes) {
    final Object value = (attributes != null ? attributes.get(name) : null);
    // Attribute values put in by parse are Strings, so the cast holds; a missing name or a null
    // map gives the default.
    return (value != null ? (String) value : defaultValue);
  }

  public static int getIntAttribute(int defaultValue, String name, HashMap attributes) {
    // A missing or unreadable attribute gives defaultValue through parseInt's fallback.
    return ParseUtil.parseInt(defaultValue, getAttribute(name, null, attributes), false);
  }

  /** Reads the document from the stream and returns completed. */
  public final boolean parse(InputStream in) throws XmlPullParserException, IOException {
    final XmlPullParser parser = Xml.newPullParser();
    final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

    // A null encoding lets the parser detect it from the document.
    parser.setInput(in, null);
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event == XmlPullParser.START_TAG) {
        final HashMap<String, String> attributes = new HashMap<String, String>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        // texts is a stack that matches the open elements: a builder is pushed here and popped at
        // the element's end tag.
        texts.add(new StringBuilder());
        startElement(parser.getName(), attributes);
      } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
        // Text goes to the innermost open element only: in <a>x<b>y</b>z</a>, b gets "y" and a
        // gets "xz". Text before the root has no open element and is dropped.
        texts.get(texts.size() - 1).append(parser.getText());
      } else if (event == XmlPullParser.END_TAG) {
        final String text = texts.remove(texts.size() - 1).toString().trim();
        // elementText always comes before endElement for the same element, with null for text that
        // is empty or only whitespace.
        elementText(parser.getName(), text.length() > 0 ? text : null);
        endElement(parser.getName());
      }
    }
    return completed;
  }
}
