/*
 * Applies a dialog button press to the list item captured at construction, and action picks the
 * HomeFragment method. Action 0 edits the item and 2 opens it as an ordinary item click. Action 1,
 * like any other value, deletes it.
 */
package mg.faktiora.miantsena;

import android.content.DialogInterface;

import mg.faktiora.miantsena.model.ListItem;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final HomeFragment homeFragment;
    public final ListItem listItem;

    public HomeDialogClickListener(HomeFragment homeFragment, ListItem listItem, int action) {
        this.action = action;
        this.homeFragment = homeFragment;
        this.listItem = listItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                homeFragment.showEditListDialog(listItem);
                return;
            case 1:
                homeFragment.deleteListItem(listItem);
                return;
            case 2:
                homeFragment.onListItemClick(listItem);
                return;
            default:
                homeFragment.deleteListItem(listItem);
                return;
        }
    }
}
