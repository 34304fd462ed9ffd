/*
 * A Runnable that attaches a DataKey to a view as its tag and sets its background and click
 * handling, in one of two modes chosen by the constructor. Mode 0 takes any View: selected items
 * get a background from selectableBackground(resId) and a ClickHandler, and unselected ones get a
 * plain color. Mode 1 takes a TextView and styles it as single-line, right-aligned, ellipsized
 * text with resId used as its pixel text size. In both modes the view is clickable exactly when
 * selected is true, and the tag lets the click handlers read the item back.
 */
package app.ui.tasks;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import listeners.ClickHandler;

import model.DataKey;

public final class ItemBindTask implements Runnable {
    public final int mode;
    public final ItemListView owner;
    public final View view;
    public final DataKey item;
    public final boolean selected;
    /**
     * Holds a background argument in mode 0 but a text size in mode 1.
     */
    public final int resId;
    public final int color;

    /**
     * Mode 0 constructor. resId is the argument later passed to selectableBackground.
     */
    public ItemBindTask(ItemListView owner, View view, DataKey item, boolean selected, int resId, int color) {
        this.mode = 0;
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.selected = selected;
        this.resId = resId;
        this.color = color;
    }

    /**
     * Mode 1 constructor. Its argument order differs from mode 0: textSize comes before selected,
     * and it is stored in resId.
     */
    public ItemBindTask(ItemListView owner, TextView view, DataKey item, int textSize, boolean selected, int color) {
        this.mode = 1;
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.selected = selected;
        this.resId = textSize;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Handles mode 1, the only other value the constructors set.
            default: {
                TextView label = (TextView) view;
                label.setTag(item);
                label.setLines(1);
                label.setSingleLine(true);
                // in this mode resId carries the text size in pixels
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) resId);
                label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                label.setIncludeFontPadding(false);
                label.setEllipsize(TextUtils.TruncateAt.END);
                // Resource 0 passed to setBackgroundResource removes the background. In this mode
                // it is color, not resId, that goes to selectableBackground.
                int color_orient = 0;
                if (selected) {
                    color_orient = owner.selectableBackground(color);
                }
                label.setBackgroundResource(color_orient);
                // The mode 0 ItemClickListener reads the DataKey back from this label's tag.
                label.setOnClickListener(selected ? new ItemClickListener(owner, label, 0) : null);
                label.setClickable(selected);
                break;
            }
            case 0: {
                view.setTag(item);
                if (selected) {
                    view.setBackgroundResource(owner.selectableBackground(resId));
                } else {
                    view.setBackgroundColor(color);
                }
                // Clearing the listener when unselected drops any handler left from an earlier
                // bind of the same view.
                view.setOnClickListener(selected ? new ClickHandler(owner, 2, view) : null);
                view.setClickable(selected);
                break;
            }
        }
    }
}
