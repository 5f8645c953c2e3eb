package mg.faktiora.miantsena;

import android.view.View;

/**
 * One click listener class covers every list detail action. Type picks one of thirty handlers.
 */
public final class ListDetailActionClickListener implements View.OnClickListener {

    // Selects which list detail action the click triggers.
    public final int type;

    public final ListDetailActivity activity;

    /**
     * Type is not checked. A value outside 0 to 28, including a negative one, falls through to the
     * help handler.
     */
    public ListDetailActionClickListener(ListDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 2 go to the barcode scan helpers, 3 to 5 to the share helpers, and 6 to 28 to
        // activity methods. Each listener keeps its number from construction, so renumbering a
        // case changes what every caller's button does.
        switch (this.type) {
            case 0:
                ListDetailActivity$scanProductBarcode$1$1.dismissDialogOnClick(view, this.activity);
                break;
            case 1:
                ListDetailActivity$scanProductBarcode$1$1.dismissDialogOnCancel(view, this.activity);
                break;
            case 2:
                ListDetailActivity$scanProductBarcode$1$1.dismissDialogOnClose(view, this.activity);
                break;
            case 3:
                ListDetailActivity$shareList$6$1$1.runInScope(view, this.activity);
                break;
            case 4:
                ListDetailActivity$shareList$6$1$1.dismissDialog(view, this.activity);
                break;
            case 5:
                ListDetailActivity$shareList$6$1$1.dismissDialogAndClose(view, this.activity);
                break;
            case 6:
                ListDetailActivity.onResetListClick(view, this.activity);
                break;
            case 7:
                ListDetailActivity.resetListConfirm(view, this.activity);
                break;
            case 8:
                ListDetailActivity.showAddProductDialogClick(view, this.activity);
                break;
            case 9:
                ListDetailActivity.showAddProductCancel(view, this.activity);
                break;
            case 10:
                ListDetailActivity.onClearListConfirmed(view, this.activity);
                break;
            case 11:
                ListDetailActivity.onDismissDialogClicked(view, this.activity);
                break;
            case 12:
                ListDetailActivity.clearListConfirm(view, this.activity);
                break;
            case 13:
                ListDetailActivity.onRemoveCheckedClick(view, this.activity);
                break;
            case 14:
                ListDetailActivity.onRemoveCheckedClick2(view, this.activity);
                break;
            case 15:
                ListDetailActivity.removeCheckedClick(view, this.activity);
                break;
            case 16:
                ListDetailActivity.shareListViaApp(view, this.activity);
                break;
            case 17:
                ListDetailActivity.shareListOption(view, this.activity);
                break;
            case 18:
                ListDetailActivity.shareListViaEmail(view, this.activity);
                break;
            case 19:
                ListDetailActivity.onReorderCategoriesClick(view, this.activity);
                break;
            case 20:
                ListDetailActivity.reorderCategoriesClick(view, this.activity);
                break;
            case 21:
                ListDetailActivity.onShareListClick(view, this.activity);
                break;
            case 22:
                ListDetailActivity.shareListAction(view, this.activity);
                break;
            case 23:
                ListDetailActivity.shareListSecondary(view, this.activity);
                break;
            case 24:
                ListDetailActivity.shareListTertiary(view, this.activity);
                break;
            case 25:
                ListDetailActivity.onShareClick(view, this.activity);
                break;
            case 26:
                ListDetailActivity.shareListFinish(view, this.activity);
                break;
            case 27:
                ListDetailActivity.onShareClicked(view, this.activity);
                break;
            case 28:
                ListDetailActivity.onShareListClicked(view, this.activity);
                break;
            default:
                ListDetailActivity.onCreateHelpClick(view, this.activity);
                break;
        }
    }
}
