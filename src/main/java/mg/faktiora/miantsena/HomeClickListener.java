/*
 * Forwards a click on any view to one of HomeFragment's dialog, navigation or reload methods. The
 * clicked view is ignored, and only the fragment and action stored at construction decide what
 * runs.
 */
package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a HomeFragment handler chosen by action. */
public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment homeFragment;

    /**
     * Action is not checked here; any value above 14 or below 0 reaches showAddListDialog.
     */
    public HomeClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Several actions share a handler: 1, 3 and 10 open the join dialog, 4 to 6 show help, 7
        // and 13 reload from the database, and 9, 11 and 14 show home.
        switch (action) {
            case 0:
                // Action 0 closes whatever dialog the fragment currently exposes through getDialog
                // instead of opening one.
                homeFragment.getDialog().dismiss();
                return;
            case 1:
                homeFragment.showJoinSharedListDialog();
                return;
            case 2:
                homeFragment.showAddListDialog();
                return;
            case 3:
                homeFragment.showJoinSharedListDialog();
                return;
            case 4:
                homeFragment.showHelp();
                return;
            case 5:
                homeFragment.showHelp();
                return;
            case 6:
                homeFragment.showHelp();
                return;
            case 7:
                // Both reload actions, 7 and 13, pass the same true argument, so they behave
                // identically.
                homeFragment.loadListsFromDatabase(true);
                return;
            case 8:
                homeFragment.showArchivedLists();
                return;
            case 9:
                homeFragment.showHome();
                return;
            case 10:
                homeFragment.showJoinSharedListDialog();
                return;
            case 11:
                homeFragment.showHome();
                return;
            case 12:
                homeFragment.onArchiveClick();
                return;
            case 13:
                homeFragment.loadListsFromDatabase(true);
                return;
            case 14:
                homeFragment.showHome();
                return;
            default:
                homeFragment.showAddListDialog();
                return;
        }
    }
}
