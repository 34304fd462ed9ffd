/*
 * A detail row that holds its value text in descBinding.
 */
package trade;

public class DetailView {
  public final DescriptionBinding descBinding = new DescriptionBinding();
}
