/*
 * An answer from the trade server, told apart by its Type; pages test the type's ordinal.
 */
package events;

/** An answer of the trade server; type 35 answers an account lookup. */
public class TradeEvent extends BaseEvent {
  public final Type type;

  public TradeEvent(Type type) {
    this.type = type;
  }

  /** Trade server answers, at the ordinals the pages test. */
  public enum Type {
    /**
     * T0 to T34 fill ordinals 0 to 34, so AccountLookup has ordinal 35; adding or reordering a
     * constant shifts that number.
     */
    T0, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20,
    T21, T22, T23, T24, T25, T26, T27, T28, T29, T30, T31, T32, T33, T34,
    AccountLookup
  }
}
