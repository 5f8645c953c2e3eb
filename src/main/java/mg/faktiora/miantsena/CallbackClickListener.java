/*
 * On click, closes a screen or clears a field, and action decides how the stored callback is cast:
 * 0 as HelpActivity, 1 as EditText, and any other value as WebViewActivity. Both activity branches
 * go through the back-press dispatcher, so any enabled back callbacks run before the default
 * behaviour.
 */
package mg.faktiora.miantsena;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class CallbackClickListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback callback;

    public CallbackClickListener(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((HelpActivity) callback).getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                ((EditText) callback).setText("");
                return;
            default:
                ((WebViewActivity) callback).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
