/*
 * Routes a dialog's show event to a static companion handler chosen by action. The shown dialog is
 * passed on unchanged, and no state is kept beyond action. Values 0 to 3 reach onDialogShow of
 * HomeFragment, ListDetailActivity, ProductDatabaseFragment and SettingsActivity, in that order.
 */
package mg.faktiora.miantsena;

import android.content.DialogInterface;

import mg.faktiora.miantsena.adapter.GroupedProductAdapter;
import mg.faktiora.miantsena.adapter.ProductAdapter;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int action;

    public DialogShowListener(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        switch (action) {
            case 0:
                HomeFragment.Companion.onDialogShow(dialog);
                return;
            case 1:
                ListDetailActivity.Companion.onDialogShow(dialog);
                return;
            case 2:
                ProductDatabaseFragment.Companion.onDialogShow(dialog);
                return;
            case 3:
                SettingsActivity.Companion.onDialogShow(dialog);
                return;
            // Actions 4, 5 and 6 all reach the same GroupedProductAdapter handler.
            case 4:
                GroupedProductAdapter.Companion.onDialogShow(dialog);
                return;
            case 5:
                GroupedProductAdapter.Companion.onDialogShow(dialog);
                return;
            case 6:
                GroupedProductAdapter.Companion.onDialogShow(dialog);
                return;
            case 7:
                ProductAdapter.Companion.expandSheet(dialog);
                return;
            // Actions 7 and 8, and any other value including negatives, expand the sheet through
            // ProductAdapter; for example, action 42 ends up here.
            case 8:
                ProductAdapter.Companion.expandSheet(dialog);
                return;
            default:
                ProductAdapter.Companion.expandSheet(dialog);
                return;
        }
    }
}
