/*
 * A task that, when run, asks the barcode companion to click the first item of the RecyclerView
 * captured at construction.
 */
package mg.faktiora.miantsena.adapter;

import androidx.recyclerview.widget.RecyclerView;

import mg.faktiora.miantsena.ScanProductBarcodeCallback;

public final class RecyclerViewRunnable implements Runnable {

    // 0 for the grouped adapter, otherwise the plain product adapter.
    public final int type;

    /**
     * Captured at construction and used only when run is called, whenever that happens.
     */
    public final RecyclerView recyclerView;

    public RecyclerViewRunnable(RecyclerView recyclerView, int type) {
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 and every other value make the identical call, so the type value does not change
        // what runs.
        switch (this.type) {
            case 0:
                ScanProductBarcodeCallback.Companion.clickFirstItem(this.recyclerView);
                break;
            default:
                ScanProductBarcodeCallback.Companion.clickFirstItem(this.recyclerView);
                break;
        }
    }
}
