package app.ui.tasks;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import listeners.ClickHandler;

import model.DataKey;

/**
 * Binds a view to a DataKey tag. Mode 0 binds a row; mode 1 binds a right-aligned, single-line,
 * ellipsized text cell. The view is clickable only when selected is true.
 */
public final class ItemBindTask implements Runnable {
    public final int mode;
    public final ItemListView owner;
    public final View view;
    public final DataKey item;
    public final boolean selected;
    public final int resId;
    public final int color;

    /**
     * Mode 0 constructor. The int named item is the argument later passed to selectableBackground.
     */
    public ItemBindTask(ItemListView owner, View view, DataKey tag, boolean selected, int item, int color) {
        this.mode = 0;
        this.owner = owner;
        this.view = view;
        this.item = tag;
        this.selected = selected;
        this.resId = item;
        this.color = color;
    }

    /**
     * Mode 1 constructor. The int comes before the boolean here, and it is the text size in
     * pixels.
     */
    public ItemBindTask(ItemListView owner, TextView view, DataKey tag, int item, boolean selected, int color) {
        this.mode = 1;
        this.owner = owner;
        this.view = view;
        this.item = tag;
        this.selected = selected;
        this.resId = item;
        this.color = color;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int color = this.color;
        boolean selected = this.selected;
        int resId = this.resId;
        DataKey item = this.item;
        ItemListView owner = this.owner;
        View view = this.view;
        switch (mode) {
            default: {
                TextView tv2 = (TextView) view;
                tv2.setTag(item);
                tv2.setLines(1);
                tv2.setSingleLine(true);
                // in this mode resId carries the text size in pixels
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) resId);
                tv2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv2.setIncludeFontPadding(false);
                tv2.setEllipsize(TextUtils.TruncateAt.END);
                // If the view is not selected, background resource 0 clears the background.
                int color_orient = 0;
                if (selected) {
                    color_orient = owner.selectableBackground(color);
                }
                tv2.setBackgroundResource(color_orient);
                // The listener reads the tag at click time, so the tag set above is the one
                // delivered.
                tv2.setOnClickListener(selected ? new ItemClickListener(owner, tv2, 0) : null);
                tv2.setClickable(selected);
                break;
            }
            case 0: {
                view.setTag(item);
                // In mode 0, resId is used only when selected, and color only when not selected.
                if (selected) {
                    view.setBackgroundResource(owner.selectableBackground(resId));
                } else {
                    view.setBackgroundColor(color);
                }
                view.setOnClickListener(selected ? new ClickHandler(owner, 2, view) : null);
                view.setClickable(selected);
                break;
            }
        }
    }
}
