/*
 * Each button on the list detail screen gets its own action. The clicked view is ignored, and only
 * the stored activity is called.
 */
package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ListDetailActivity handler chosen by action. */
public final class ListDetailButtonListener implements View.OnClickListener {
    public final int action;
    public final ListDetailActivity listDetailActivity;

    public ListDetailButtonListener(ListDetailActivity listDetailActivity, int action) {
        this.action = action;
        this.listDetailActivity = listDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Several actions share a handler: 6, 7, 8 and 13 all show options, and 12 and 15 both
        // open the catalog.
        switch (action) {
            case 0:
                // Going through the back-press dispatcher lets any enabled back callbacks on the
                // activity run before the default handling.
                listDetailActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                listDetailActivity.showAddProductDialog();
                return;
            case 2:
                listDetailActivity.scanProductBarcode();
                return;
            case 3:
                listDetailActivity.shareList();
                return;
            case 4:
                listDetailActivity.confirmRemoveChecked();
                return;
            case 5:
                listDetailActivity.confirmSortList();
                return;
            case 6:
                listDetailActivity.showOptions();
                return;
            case 7:
                listDetailActivity.showOptions();
                return;
            case 8:
                listDetailActivity.showOptions();
                return;
            case 9:
                listDetailActivity.confirmDeleteList();
                return;
            case 10:
                listDetailActivity.sendListByMessage();
                return;
            case 11:
                // Makes the same call as action 0 of ListDetailRunnable and of DismissListener, so
                // all three paths refresh the bar the same way.
                listDetailActivity.updateProgressBar(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(listDetailActivity));
                return;
            case 12:
                listDetailActivity.openCatalog();
                return;
            case 13:
                listDetailActivity.showOptions();
                return;
            case 14:
                listDetailActivity.startVoiceInput();
                return;
            case 15:
                listDetailActivity.openCatalog();
                return;
            case 16:
                listDetailActivity.confirmResetList();
                return;
            // Any value above 16, and any negative value, closes the dialog.
            default:
                listDetailActivity.getDialog().dismiss();
                return;
        }
    }
}
