/*
 * Sends a long press on a list row to the list adapter's getOnEditDeleteClick callback, along with
 * the item bound at construction.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import mg.faktiora.miantsena.model.ListItem;

public final class ListItemLongClickListener implements View.OnLongClickListener {

    // 0 for a list item, otherwise a recommended icon.
    public final int type;

    public final ListAdapter adapter;

    public final ListItem item;

    public ListItemLongClickListener(ListAdapter adapter, ListItem item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Both branches take the same path and return true. Each long press is reported as
        // consumed, whatever the callback does with the item.
        switch (this.type) {
            case 0:
                this.adapter.getOnEditDeleteClick().invoke(this.item);
                return true;
            default:
                this.adapter.getOnEditDeleteClick().invoke(this.item);
                return true;
        }
    }
}
