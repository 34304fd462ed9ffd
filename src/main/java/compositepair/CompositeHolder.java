/*
 * Holds one CompositePairRefs instance, created empty together with the holder.
 */
package compositepair;

/** Holds a composite control. */
public class CompositeHolder {
  public final CompositePairRefs refs = new CompositePairRefs();
}
