/*
 * Pairs a page's Slider view with the float level it shows.
 */
package setting;

import com.google.android.material.slider.Slider;

import page.BasePage;

/** A settings page with a level slider. */
public class SliderPage extends BasePage {
  /**
   * Both holders are final and created with the page, so code can read them at once, though
   * thirdInput starts null.
   */
  public final Binding viewBinding = new Binding();
  public final Model model = new Model();

  public static final class Binding {
    public Slider thirdInput;
  }

  public static final class Model {
    public float level;
  }
}
