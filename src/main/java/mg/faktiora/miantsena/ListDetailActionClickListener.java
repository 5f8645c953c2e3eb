/*
 * Routes a click on one of the list detail screen's controls to the action chosen by the integer
 * type given at construction. Types 0 to 2 hand the clicked view and the activity to the barcode
 * scanning companion. Types 3 to 5 go to the shared list coroutine object. All other types call
 * methods on the activity itself. Each instance holds one fixed type, so a control keeps the same
 * action for as long as it uses that listener.
 */
package mg.faktiora.miantsena;

import android.view.View;

public final class ListDetailActionClickListener implements View.OnClickListener {

    // Selects which list detail action the click triggers.
    public final int type;

    public final ListDetailActivity activity;

    public ListDetailActionClickListener(ListDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Several types lead to the same call. 9, 11 and 26 dismiss the activity's current dialog.
        // 13 to 15 call confirmRemoveChecked. 18, 21 to 25, 27 and 28 call shareList. 19 and 20
        // open category reordering.
        switch (this.type) {
            case 0:
                // Only the first three types pass the clicked view along; every other branch
                // ignores it.
                ScanProductBarcodeCallback.Companion.dismissDialogOnClick(view, this.activity);
                break;
            case 1:
                ScanProductBarcodeCallback.Companion.dismissDialogOnCancel(view, this.activity);
                break;
            case 2:
                ScanProductBarcodeCallback.Companion.dismissDialogOnClose(view, this.activity);
                break;
            case 3:
                // INSTANCE is one shared object, so these calls carry no state from this listener
                // besides the activity.
                ShareListCoroutine.INSTANCE.confirmRemoveSharedList(this.activity);
                break;
            case 4:
                ShareListCoroutine.INSTANCE.cancelShareList(this.activity);
                break;
            case 5:
                ShareListCoroutine.INSTANCE.leaveSharedList(this.activity);
                break;
            case 6:
                this.activity.confirmResetList();
                break;
            case 7:
                this.activity.resetList();
                break;
            case 8:
                this.activity.showAddProductDialog();
                break;
            case 9:
                // getDialog() is read at click time, so this dismisses whichever dialog the
                // activity holds when the click happens, not one captured when the listener was
                // built.
                this.activity.getDialog().dismiss();
                break;
            case 10:
                this.activity.clearList();
                break;
            case 11:
                this.activity.getDialog().dismiss();
                break;
            case 12:
                this.activity.confirmClearList();
                break;
            case 13:
                this.activity.confirmRemoveChecked();
                break;
            case 14:
                this.activity.confirmRemoveChecked();
                break;
            case 15:
                this.activity.confirmRemoveChecked();
                break;
            case 16:
                this.activity.sendListByMessage();
                break;
            case 17:
                this.activity.createShareCode();
                break;
            case 18:
                this.activity.shareList();
                break;
            case 19:
                this.activity.showCategoryReorderingDialog();
                break;
            case 20:
                this.activity.showCategoryReorderingDialog();
                break;
            case 21:
                this.activity.shareList();
                break;
            case 22:
                this.activity.shareList();
                break;
            case 23:
                this.activity.shareList();
                break;
            case 24:
                this.activity.shareList();
                break;
            case 25:
                this.activity.shareList();
                break;
            case 26:
                this.activity.getDialog().dismiss();
                break;
            case 27:
                this.activity.shareList();
                break;
            case 28:
                this.activity.shareList();
                break;
            // Type 29 and any value outside 0 to 28, negatives included, end up here and show the
            // activity's options.
            default:
                this.activity.showOptions();
                break;
        }
    }
}
