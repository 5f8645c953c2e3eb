/*
 * A task that, depending on type, either clicks the first item of a RecyclerView through the
 * barcode companion or starts the main activity from the splash screen.
 */
package mg.faktiora.miantsena;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTaskRunnable implements Runnable {

    // Selects which task runs on the given view or activity.
    public final int type;

    /**
     * Typed as KeyEvent.Callback because both View and Activity implement it, so one field can
     * hold either a RecyclerView or a SplashActivity.
     */
    public final KeyEvent.Callback target;

    public RecyclerTaskRunnable(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 make the same call. Any other value expects a SplashActivity target, and
        // otherwise the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ScanProductBarcodeCallback.Companion.clickFirstItem((RecyclerView) this.target);
                break;
            case 1:
                ScanProductBarcodeCallback.Companion.clickFirstItem((RecyclerView) this.target);
                break;
            default:
                ((SplashActivity) this.target).startMainActivity();
                break;
        }
    }
}
