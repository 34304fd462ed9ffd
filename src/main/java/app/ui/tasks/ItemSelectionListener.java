/*
 * Callback contract for item selection and reset in the list view.
 */
package app.ui.tasks;

import model.DataKey;

public interface ItemSelectionListener {
    void onItemSelected(DataKey item);

    void onReset();
}
