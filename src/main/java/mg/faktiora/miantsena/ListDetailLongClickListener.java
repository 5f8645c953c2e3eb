/*
 * Opens the list detail activity's options on a long press, the same call the action click
 * listener makes for its default type.
 */
package mg.faktiora.miantsena;

import android.view.View;

public final class ListDetailLongClickListener implements View.OnLongClickListener {

    public final ListDetailActivity activity;

    public ListDetailLongClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.activity.showOptions();
        // Returning true reports the long press as consumed.
        return true;
    }
}
