package mg.faktiora.miantsena.adapter;

import android.view.View;

/**
 * Click listener that closes a note, move or edit dialog from either product adapter.
 */
public final class AdapterClickListener implements View.OnClickListener {

    // Selects which adapter handler closes the dialog.
    public final int type;

    public final H3.l_2 dialog;

    public AdapterClickListener(H3.l_2 dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 to 2 use grouped adapter handlers and 3 to 4 the plain product adapter. Any
        // other value, including a negative one, closes the plain adapter's note dialog.
        switch (this.type) {
            case 0:
                GroupedProductAdapter.onCloseNoteClick(this.dialog, view);
                break;
            case 1:
                GroupedProductAdapter.onCloseMoveClick(this.dialog, view);
                break;
            case 2:
                GroupedProductAdapter.ProductViewHolder.onCloseEditClick(this.dialog, view);
                break;
            case 3:
                ProductAdapter.dismissEditDialog(this.dialog, view);
                break;
            case 4:
                ProductAdapter.dismissMoveDialog(this.dialog, view);
                break;
            default:
                ProductAdapter.dismissNoteDialog(this.dialog, view);
                break;
        }
    }
}
