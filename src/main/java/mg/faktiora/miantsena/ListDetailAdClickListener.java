package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ListDetailActivity handler chosen by action. */
public final class ListDetailAdClickListener implements View.OnClickListener {
    /**
     * Picks the handler in onClick: 0 scan result, 1 banner, any other value fullscreen ad.
     */
    public final int action;
    public final String value;
    public final ListDetailActivity listDetailActivity;

    public ListDetailAdClickListener(String str, ListDetailActivity listDetailActivity, int i) {
        this.action = i;
        this.value = str;
        this.listDetailActivity = listDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Every value other than 0 or 1, including negatives, reaches the fullscreen-ad handler.
        switch (action) {
            case 0:
                {
                    ListDetailActivity listDetailActivity = this.listDetailActivity;
                    ScanProductBarcodeCallback.Companion.showAddBarcodeDialog(value, listDetailActivity);
                    return;
                }
            case 1:
                {
                    ListDetailActivity listDetailActivity = this.listDetailActivity;
                    ListDetailBannerCallback.Companion.onBannerClick(value, listDetailActivity);
                    return;
                }
            default:
                {
                    ListDetailActivity listDetailActivity = this.listDetailActivity;
                    AdRequestCallback.Companion.onFullscreenAdClick(value, listDetailActivity);
                    return;
                }
        }
    }

    /**
     * This two-argument form always sets action 0, and its argument order differs from the
     * three-argument constructor.
     */
    public ListDetailAdClickListener(ListDetailActivity listDetailActivity, String str) {
        this.action = 0;
        this.listDetailActivity = listDetailActivity;
        this.value = str;
    }
}
