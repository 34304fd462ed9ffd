/*
 * Range-checks a pair type, passing 0 to 7 through unchanged: 5 gives 5, while 8 or -2 give -1.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

/** Maps a pair type (0 to 7) to QuoteTCPairView's row case (0 to 7); -1 for any other type. */
public final class PairRowCase {
  public static int of(int pairType) {
    return pairType >= 0 && pairType < 8 ? pairType : -1;
  }
}
