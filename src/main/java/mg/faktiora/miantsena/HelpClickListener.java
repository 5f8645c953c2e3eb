package mg.faktiora.miantsena;

import android.view.View;

import callbacks.FirestoreCallback;

/**
 * Action 0 sends, 1 retries, any other value cancels, each through the same Firestore callback.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final int action;
    public final FirestoreCallback firestoreCallback;

    public HelpClickListener(FirestoreCallback firestoreCallback, int i) {
        this.action = i;
        this.firestoreCallback = firestoreCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                HelpActivity.onSendClick(firestoreCallback, v);
                return;
            case 1:
                HelpActivity.onRetryClick(firestoreCallback, v);
                return;
            default:
                HelpActivity.onCancelClick(firestoreCallback, v);
                return;
        }
    }
}
