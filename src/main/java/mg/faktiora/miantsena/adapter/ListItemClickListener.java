/*
 * Invokes the list adapter's item click callback with the list item captured at construction.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import mg.faktiora.miantsena.model.ListItem;

public final class ListItemClickListener implements View.OnClickListener {

    // 0 for a list item, otherwise a recommended icon.
    public final int type;

    public final ListAdapter adapter;

    public final ListItem item;

    public ListItemClickListener(ListAdapter adapter, ListItem item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 and any other type invoke the same callback with the same item, so the type value
        // does not change the outcome.
        switch (this.type) {
            case 0:
                // The callback is fetched from the adapter on each click rather than stored in
                // this listener.
                this.adapter.getOnItemClick().invoke(this.item);
                break;
            default:
                this.adapter.getOnItemClick().invoke(this.item);
                break;
        }
    }
}
