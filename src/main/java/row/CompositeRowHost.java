/*
 * Holds the references of a row's composite pair control.
 */
package row;

import compositepair.CompositePairRefs;

/** A row holding a composite control. */
public class CompositeRowHost {
  public final CompositePairRefs refs = new CompositePairRefs();
}
