package types;

/** Kind of info page the fragment factory creates. */
public enum FragmentKind {
  None,
  HistOrderbook
}
