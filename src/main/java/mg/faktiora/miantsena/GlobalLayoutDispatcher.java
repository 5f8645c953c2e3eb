/*
 * Registered as a global layout listener, it forwards each layout pass to one of three screens
 * chosen by type, casting the stored target to that screen's class.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    // Selects which screen handles the layout pass.
    public final int type;

    public final Object target;

    public final View view;

    public GlobalLayoutDispatcher(View view, Object target, int type) {
        this.type = type;
        this.view = view;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // The type must match the runtime class of target. For example, type 1 with a
        // ListDetailActivity target throws ClassCastException. Any value other than 0 or 1 goes to
        // the product database fragment.
        switch (this.type) {
            case 0:
                ((ListDetailActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                ((MainActivity) this.target).onKeyboardVisibilityChanged(this.view);
                break;
            default:
                ((ProductDatabaseFragment) this.target).onGlobalLayoutChanged(this.view);
                break;
        }
    }
}
