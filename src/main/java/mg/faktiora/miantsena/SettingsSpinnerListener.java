package mg.faktiora.miantsena;

import android.view.View;
import android.widget.Spinner;

public final class SettingsSpinnerListener implements View.OnClickListener {
    public final int action;
    public final Spinner spinner;
    public final int index;
    public final SettingsActivity settingsActivity;

    /**
     * Argument order is spinner, index, activity, action; index is passed unchanged to the
     * handler.
     */
    public SettingsSpinnerListener(Spinner spinner, int i, SettingsActivity settingsActivity, int i2) {
        this.action = i2;
        this.spinner = spinner;
        this.index = i;
        this.settingsActivity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 calls onPreviousClick; every other value calls onNextClick.
        switch (action) {
            case 0:
                {
                    SettingsActivity settingsActivity = this.settingsActivity;
                    settingsActivity.onLanguageCancelClick(spinner, index);
                    return;
                }
            default:
                {
                    SettingsActivity settingsActivity = this.settingsActivity;
                    settingsActivity.onLanguageCancelClick(spinner, index);
                    return;
                }
        }
    }
}
