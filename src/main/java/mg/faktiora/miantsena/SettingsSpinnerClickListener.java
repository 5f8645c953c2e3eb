/*
 * Cancels a reset prompt on click by handing SettingsActivity the spinner stored at construction,
 * not the clicked view.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.Spinner;

/**
 * Every action calls the reset cancel handler with the same spinner.
 */
public final class SettingsSpinnerClickListener implements View.OnClickListener {
    public final int action;
    public final Spinner spinner;
    public final SettingsActivity settingsActivity;

    /**
     * Takes the spinner, then the activity, then action. The action argument has no effect on the
     * call made in onClick.
     */
    public SettingsSpinnerClickListener(Spinner spinner, SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.spinner = spinner;
        this.settingsActivity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                settingsActivity.onResetCancelClick(spinner);
                return;
            default:
                settingsActivity.onResetCancelClick(spinner);
                return;
        }
    }
}
