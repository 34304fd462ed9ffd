/*
 * A single-choice ListView. setItems keeps the item objects and shows the matching labels through
 * an adapter that restyles each row with the theme's font size and value colour every time the row
 * is drawn. The check mark is placed from selectedItem, so selectedItem must be set before
 * setItems is called. refreshFontSize and applyTheme only invalidate the rows, which lets the
 * adapter apply the current resources again.
 */
package picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import core.ViewListener;
import res.ColorKey;
import res.DimenKey;
import selection.ListMode;
import settings.AppConfig;
import types.ThemeConfig;
import util.ResourceUtil;
import util.TextUtil;

/** A list to pick from: items are shown by their labels and the selected one is checked. */
public class PickerView extends ListView {
  public ViewListener listener;
  public AppConfig config;
  public ArrayList<Object> items;
  public Object selectedItem;

  public PickerView(Context context) {
    super(context);
  }

  public void setMode(ListMode mode) {
    // Single choice is set whatever mode is passed.
    setChoiceMode(CHOICE_MODE_SINGLE);
  }

  /** Shows the items by their labels, with the selected one checked. */
  public void setItems(ArrayList<Object> items, ArrayList<String> labels) {
    this.items = items;
    setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, labels) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        TextUtil.setTextSize(row, ResourceUtil.getDimension(DimenKey.fontsize_medium), true);
        row.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
        return row;
      }
    });
    // indexOf compares by equals; when the selected item is not in the list, nothing is checked.
    int index = items.indexOf(selectedItem);
    if (index >= 0) setItemChecked(index, true);
  }

  public void refreshFontSize() {
    invalidateViews();
  }

  public void applyTheme(ThemeConfig theme) {
    setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));
    invalidateViews();
  }
}
