/*
 * On click, passes the list item fixed at construction to HomeFragment. Action 0 joins it as a
 * shared list, and any other value opens it through the ordinary item-click handler. The clicked
 * view is ignored.
 */
package mg.faktiora.miantsena;

import android.view.View;

import mg.faktiora.miantsena.model.ListItem;

public final class HomeItemClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment homeFragment;
    public final ListItem listItem;

    public HomeItemClickListener(HomeFragment homeFragment, ListItem listItem, int action) {
        this.action = action;
        this.homeFragment = homeFragment;
        this.listItem = listItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                homeFragment.joinSharedList(listItem);
                return;
            default:
                homeFragment.onListItemClick(listItem);
                return;
        }
    }
}
