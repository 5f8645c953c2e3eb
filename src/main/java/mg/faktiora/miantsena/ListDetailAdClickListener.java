/*
 * The stored string goes unchanged as the first argument, with the activity second, to whichever
 * companion handler is chosen. All three targets are static companion calls on other classes, not
 * methods of the activity.
 */
package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ListDetailActivity handler chosen by action. */
public final class ListDetailAdClickListener implements View.OnClickListener {
    public final int action;
    public final String value;
    public final ListDetailActivity listDetailActivity;

    public ListDetailAdClickListener(String value, ListDetailActivity listDetailActivity, int action) {
        this.action = action;
        this.value = value;
        this.listDetailActivity = listDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    ScanProductBarcodeCallback.Companion.showAddBarcodeDialog(value, this.listDetailActivity);
                    return;
                }
            case 1:
                {
                    ListDetailBannerCallback.Companion.onBannerClick(value, this.listDetailActivity);
                    return;
                }
            // Any value other than 0 or 1, including negatives, reaches the full-screen ad
            // handler.
            default:
                {
                    AdRequestCallback.Companion.onFullscreenAdClick(value, this.listDetailActivity);
                    return;
                }
        }
    }

    /**
     * This two-argument form always sets action 0, so it can only reach the add-barcode dialog.
     * Its parameter order is the reverse of the three-argument constructor.
     */
    public ListDetailAdClickListener(ListDetailActivity listDetailActivity, String value) {
        this.action = 0;
        this.listDetailActivity = listDetailActivity;
        this.value = value;
    }
}
