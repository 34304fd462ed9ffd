package r;

/** Maps a pair type (0 to 7) to QuoteTCPairView's row case (0 to 7); -1 for any other type. */
public final class j_2 {
  public static int c(int pairType) {
    return pairType >= 0 && pairType < 8 ? pairType : -1;
  }
}
