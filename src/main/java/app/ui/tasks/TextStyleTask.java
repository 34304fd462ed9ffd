/*
 * A Runnable that sets a label's text and styles it left-aligned and vertically centered, with the
 * owner's text color resource, the owner's pixel text size and no font padding. Both switch
 * branches do the same steps, so mode does not change the result.
 */
package app.ui.tasks;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import util.ResourceUtil;

public final class TextStyleTask implements Runnable {
    public final int mode;
    public final TextView view;
    public final String text;
    public final ItemListView owner;

    public TextStyleTask(ItemListView owner, TextView view, String text, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String text = this.text;
        TextView view = this.view;
        ItemListView owner = this.owner;
        switch (mode) {
            case 0: {
                view.setText(text);
                int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                view.setGravity(gravity);
                // The color and size are read from the owner when the task runs, not when it is
                // built, so any change made in between is applied.
                view.setTextColor(ResourceUtil.getColor(owner.textColorRes));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize);
                view.setIncludeFontPadding(false);
                break;
            }
            // Any mode other than 0 ends here with the same styling.
            default: {
                view.setText(text);
                int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                view.setGravity(gravity);
                view.setTextColor(ResourceUtil.getColor(owner.textColorRes));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize);
                view.setIncludeFontPadding(false);
                break;
            }
        }
    }
}
