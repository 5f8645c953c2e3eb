/*
 * Reacts to a dialog's dismissal by acting on the stored callback, and action decides how that
 * callback is cast. Action 0 treats it as a ListDetailActivity and refreshes the progress bar with
 * that activity's own lifecycle scope. Any other value treats it as a Spinner and moves it back to
 * the first entry of its adapter.
 */
package mg.faktiora.miantsena;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Spinner;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final KeyEvent.Callback callback;

    public DismissListener(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        switch (action) {
            case 0:
                ((ListDetailActivity) callback).updateProgressBar(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((ListDetailActivity) callback));
                return;
            default:
                ((Spinner) callback).setSelection(0);
                return;
        }
    }
}
