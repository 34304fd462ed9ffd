/*
 * A description row that holds its value text in descBinding.
 */
package trade;

public class DescriptionView {
  public final DescriptionBinding descBinding = new DescriptionBinding();
}
