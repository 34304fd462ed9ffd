/*
 * Stand-in for the charting library's value type: kind 0 byte, 1 date, 2 double, 3 float, 4 int,
 * 5 long, 6 short.
 */
package types;

public class DataTypeBase implements DataType {
  public final int kind;

  public DataTypeBase(int kind) {
    this.kind = kind;
  }
}
