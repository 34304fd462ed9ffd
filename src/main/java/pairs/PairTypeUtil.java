/*
 * Shifts a pair type up by one when it lies in 0 to 7: type 3 gives 4, while 8 or -1 gives 0.
 */
package pairs;

/** Maps a pair type (0 to 7) to UCQuotePairView's item case (1 to 8); 0 for any other type. */
public final class PairTypeUtil {
  public static int resolve(int pairType) {
    return pairType >= 0 && pairType < 8 ? pairType + 1 : 0;
  }
}
