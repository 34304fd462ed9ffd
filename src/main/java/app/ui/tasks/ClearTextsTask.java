/*
 * A Runnable that resets one row's views: it blanks the title and subtitle text, then gives six
 * views back to the owner through recycleView.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.TextView;

public final class ClearTextsTask implements Runnable {
    public final ItemListView owner;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final View separator;
    public final TextView leftLabel;
    public final TextView centerLabel;
    public final TextView rightLabel;

    public ClearTextsTask(ItemListView owner, TextView titleLabel, TextView subtitleLabel, View separator, TextView leftLabel, TextView centerLabel, TextView rightLabel) {
        this.owner = owner;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.separator = separator;
        this.leftLabel = leftLabel;
        this.centerLabel = centerLabel;
        this.rightLabel = rightLabel;
    }

    @Override
    public final void run() {
        ItemListView view = owner;
        TextView title = this.titleLabel;
        // The text is cleared before recycling, so a reused title or subtitle does not show stale
        // text.
        if (title != null) {
            title.setText("");
        }

        TextView subtitle = this.subtitleLabel;
        if (subtitle != null) {
            subtitle.setText("");
        }

        // Unlike the text clearing above, these calls pass each field to recycleView without a
        // null check.
        view.recycleView(this.separator);
        view.recycleView(this.leftLabel);
        view.recycleView(this.centerLabel);
        view.recycleView(this.titleLabel);
        view.recycleView(this.rightLabel);
        view.recycleView(this.subtitleLabel);
    }
}
