/*
 * Closes the bottom sheet dialog bound at construction whenever the clicked view is pressed.
 */
package mg.faktiora.miantsena.adapter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AdapterClickListener implements View.OnClickListener {

    // Selects which adapter handler closes the dialog.
    public final int type;

    /**
     * Bound once, so every click on this listener targets this same dialog instance.
     */
    public final BottomSheetDialog dialog;

    public AdapterClickListener(BottomSheetDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 4 and the default all run the same dismiss, so the type value does not change
        // the outcome of a click.
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            case 2:
                this.dialog.dismiss();
                break;
            case 3:
                this.dialog.dismiss();
                break;
            case 4:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
