/*
 * Turns clicks on settings buttons into SettingsActivity calls. Only the save and language
 * branches use the clicked view.
 */
package mg.faktiora.miantsena;

import android.view.View;

/**
 * 0 back, 1 save, 2 reset; any other value calls the language handler in
 * SettingsActivity.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity settingsActivity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.settingsActivity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                settingsActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                // getDatabase is called once per DAO, four times in all. The item, product, list
                // item and metadata DAOs go in that order, followed by the clicked view, and the
                // language branch below uses the same order.
                settingsActivity.onSaveClick(settingsActivity.getDatabase().itemDao(), settingsActivity.getDatabase().productDao(), settingsActivity.getDatabase().listItemDao(), settingsActivity.getDatabase().metadataDao(), v);
                return;
            case 2:
                settingsActivity.onResetConfirmClick();
                return;
            default:
                settingsActivity.onLanguageConfirmClick(settingsActivity.getDatabase().itemDao(), settingsActivity.getDatabase().productDao(), settingsActivity.getDatabase().listItemDao(), settingsActivity.getDatabase().metadataDao(), v);
                return;
        }
    }
}
