/*
 * Segment starts as Segment.None rather than null; payload and url start as null.
 */
package nav;

import types.Segment;

/** What a page is opened with: its segment, its payload and, for links, the URL. */
public class NavParams {
  public Segment segment = Segment.None;
  public Object payload;
  public String url;
}
