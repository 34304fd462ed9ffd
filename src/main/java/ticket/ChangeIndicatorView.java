package ticket;

/** A change value with its signs; direction 1 shows it in brackets. */
public class ChangeIndicatorView {
  public final ChangeIndicatorRefs refs = new ChangeIndicatorRefs();
  public int direction;
}
