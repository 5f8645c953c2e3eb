/*
 * Runs the stored no-argument callback on every click. Every branch, the default included, makes
 * the same invocation, so action never changes the outcome. The clicked view is not passed on.
 */
package mg.faktiora.miantsena;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelpClickListener implements View.OnClickListener {
    public final int action;
    public final Function0<Unit> firestoreCallback;

    public HelpClickListener(Function0<Unit> firestoreCallback, int action) {
        this.action = action;
        this.firestoreCallback = firestoreCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                firestoreCallback.invoke();
                return;
            case 1:
                firestoreCallback.invoke();
                return;
            default:
                firestoreCallback.invoke();
                return;
        }
    }
}
