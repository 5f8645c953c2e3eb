/*
 * Maps a click to one InfoFragment screen by action: 0 rate, 1 share, 4 contact, and 2, 3 and 5
 * all open the legal notice. Any other value, negatives included, opens settings, so action 6 and
 * action 99 do the same thing.
 */
package mg.faktiora.miantsena;

import android.view.View;

public final class InfoClickListener implements View.OnClickListener {
    public final int action;
    public final InfoFragment infoFragment;

    public InfoClickListener(InfoFragment infoFragment, int action) {
        this.action = action;
        this.infoFragment = infoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                infoFragment.showRateUs();
                return;
            case 1:
                infoFragment.showShare();
                return;
            case 2:
                infoFragment.showLegalNotice();
                return;
            case 3:
                infoFragment.showLegalNotice();
                return;
            case 4:
                infoFragment.showContact();
                return;
            case 5:
                infoFragment.showLegalNotice();
                return;
            default:
                infoFragment.showSettings();
                return;
        }
    }
}
