package mg.faktiora.miantsena;

import android.content.DialogInterface;

import mg.faktiora.miantsena.model.ListItem;

/**
 * Confirms a dialog choice for one list: 0 rename, 1 delete, 2 share, any other value leave.
 */
public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final HomeFragment homeFragment;
    public final ListItem listItem;

    public HomeDialogClickListener(HomeFragment homeFragment, ListItem listItem, int i) {
        this.action = i;
        this.homeFragment = homeFragment;
        this.listItem = listItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The pressed button in which is forwarded unchanged.
                HomeFragment.onRenameConfirm(homeFragment, listItem, dialog, which);
                return;
            case 1:
                HomeFragment.onDeleteConfirm(homeFragment, listItem, dialog, which);
                return;
            case 2:
                HomeFragment.onShareConfirm(homeFragment, listItem, dialog, which);
                return;
            default:
                HomeFragment.onLeaveConfirm(homeFragment, listItem, dialog, which);
                return;
        }
    }
}
