/*
 * Cancels a language prompt on click, handing SettingsActivity the spinner and index stored at
 * construction. The clicked view is not used.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.Spinner;

public final class SettingsSpinnerListener implements View.OnClickListener {
    public final int action;
    public final Spinner spinner;
    /**
     * Captured once and passed back unchanged with the spinner, so it holds the value from build
     * time, not anything read at click time.
     */
    public final int index;
    public final SettingsActivity settingsActivity;

    public SettingsSpinnerListener(Spinner spinner, int index, SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.spinner = spinner;
        this.index = index;
        this.settingsActivity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every action calls onLanguageCancelClick.
        switch (action) {
            case 0:
                {
                    settingsActivity.onLanguageCancelClick(spinner, index);
                    return;
                }
            default:
                {
                    settingsActivity.onLanguageCancelClick(spinner, index);
                    return;
                }
        }
    }
}
