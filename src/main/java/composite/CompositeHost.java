/*
 * Holds one CompositeRefs instance, created empty together with the host.
 */
package composite;

/** A page built around a composite control. */
public class CompositeHost {
  public final CompositeRefs refs = new CompositeRefs();
}
