/*
 * Holds its own CompositePairRefs instance, created empty together with the host.
 */
package compositeview;

import compositepair.CompositePairRefs;

/** A page of two lists over a composite control. */
public class CompositePairHost {
  public final CompositePairRefs refs = new CompositePairRefs();
}
