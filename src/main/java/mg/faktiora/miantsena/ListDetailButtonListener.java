package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a ListDetailActivity handler chosen by action. */
public final class ListDetailButtonListener implements View.OnClickListener {
    public final int action;
    public final ListDetailActivity listDetailActivity;

    /**
     * Action is fixed per button; values 0 to 16 map to the ListDetailActivity handlers below.
     */
    public ListDetailButtonListener(ListDetailActivity listDetailActivity, int i) {
        this.action = i;
        this.listDetailActivity = listDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Handlers take the clicked view first and the activity second.
        switch (action) {
            case 0:
                ListDetailActivity.onBackClick(view, listDetailActivity);
                return;
            case 1:
                ListDetailActivity.onAddItemClick(view, listDetailActivity);
                return;
            case 2:
                ListDetailActivity.onScanClick(view, listDetailActivity);
                return;
            case 3:
                ListDetailActivity.onShareClick(view, listDetailActivity);
                return;
            case 4:
                ListDetailActivity.onClearCheckedClick(view, listDetailActivity);
                return;
            case 5:
                ListDetailActivity.onSortClick(view, listDetailActivity);
                return;
            case 6:
                ListDetailActivity.onFilterClick(view, listDetailActivity);
                return;
            case 7:
                ListDetailActivity.onMenuClick(view, listDetailActivity);
                return;
            case 8:
                ListDetailActivity.onRenameClick(view, listDetailActivity);
                return;
            case 9:
                ListDetailActivity.onDeleteClick(view, listDetailActivity);
                return;
            case 10:
                ListDetailActivity.onExportClick(view, listDetailActivity);
                return;
            case 11:
                ListDetailActivity.onTotalClick(view, listDetailActivity);
                return;
            case 12:
                ListDetailActivity.onSearchClick(view, listDetailActivity);
                return;
            case 13:
                ListDetailActivity.onClearSearchClick(view, listDetailActivity);
                return;
            case 14:
                ListDetailActivity.onVoiceInputClick(view, listDetailActivity);
                return;
            case 15:
                ListDetailActivity.onDatabaseClick(view, listDetailActivity);
                return;
            case 16:
                ListDetailActivity.onCheckAllClick(view, listDetailActivity);
                return;
            // Any value above 16, and any negative value, closes the fullscreen ad through its own
            // class.
            default:
                ListDetailActivity$loadFullscreenAd$1$1.onFullscreenAdClose(view, listDetailActivity);
                return;
        }
    }
}
