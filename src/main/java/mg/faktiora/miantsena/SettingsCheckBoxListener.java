/*
 * Ties a click on any view to a SettingsActivity checkbox handler. The handler receives the
 * checkbox stored at construction, not the view that was clicked.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.CheckBox;

/**
 * Each action passes the same checkbox to a different handler: 0 screen, 1 promo, 2 stats, any
 * other value popular supermarkets.
 */
public final class SettingsCheckBoxListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity settingsActivity;
    public final CheckBox checkBox;

    /**
     * The activity comes first, then the checkbox, then action. The view the listener is set on
     * need not be the checkbox itself.
     */
    public SettingsCheckBoxListener(SettingsActivity settingsActivity, CheckBox checkBox, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                settingsActivity.onScreenCheckBoxClick(checkBox);
                return;
            case 1:
                settingsActivity.onPromoCheckBoxClick(checkBox);
                return;
            case 2:
                settingsActivity.onStatsCheckBoxClick(checkBox);
                return;
            default:
                settingsActivity.onPopularSupermarketsCheckBoxClick(checkBox);
                return;
        }
    }
}
