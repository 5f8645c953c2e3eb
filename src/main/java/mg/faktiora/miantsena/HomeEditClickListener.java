/*
 * Binds an EditText and a HomeFragment to a click, and the constructor's argument order alone sets
 * the action. Action 0 opens the add-list dialog and leaves the text field unused. Action 1 hands
 * the text field to the join handler.
 */
package mg.faktiora.miantsena;

import android.view.View;
import android.widget.EditText;

public final class HomeEditClickListener implements View.OnClickListener {
    public final int action;
    public final EditText editText;
    public final HomeFragment homeFragment;

    /**
     * With the text field first and the fragment second, action is 0.
     */
    public HomeEditClickListener(EditText editText, HomeFragment homeFragment) {
        this.action = 0;
        this.editText = editText;
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    homeFragment.showAddListDialog();
                    return;
                }
            default:
                {
                    homeFragment.onJoinDialogClick(editText);
                    return;
                }
        }
    }

    /**
     * With the fragment first and the text field second, action is 1, so swapping the arguments
     * switches between the add and join behaviours.
     */
    public HomeEditClickListener(HomeFragment homeFragment, EditText editText) {
        this.action = 1;
        this.homeFragment = homeFragment;
        this.editText = editText;
    }
}
