package mg.faktiora.miantsena;

import android.view.View;

/** Forwards clicks to a HomeFragment handler chosen by action. */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * 0 and 1 go to the join-flow dismiss and retry handlers; 2 to 14 go to HomeFragment directly.
     */
    public final int action;
    public final HomeFragment homeFragment;

    /**
     * Action is not checked here; any value above 14 or below 0 reaches onEmptyStateClick.
     */
    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.action = i;
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                HomeFragment$tryJoinSharedList$1$1.onDismissClick(homeFragment, v);
                return;
            case 1:
                HomeFragment$tryJoinSharedList$1$1.onRetryClick(homeFragment, v);
                return;
            case 2:
                HomeFragment.onAddListClick(homeFragment, v);
                return;
            case 3:
                HomeFragment.onJoinClick(homeFragment, v);
                return;
            case 4:
                HomeFragment.onSettingsClick(homeFragment, v);
                return;
            case 5:
                HomeFragment.onHelpClick(homeFragment, v);
                return;
            case 6:
                HomeFragment.onInfoClick(homeFragment, v);
                return;
            case 7:
                HomeFragment.onSortClick(homeFragment, v);
                return;
            case 8:
                HomeFragment.onSearchClick(homeFragment, v);
                return;
            case 9:
                HomeFragment.onClearSearchClick(homeFragment, v);
                return;
            case 10:
                HomeFragment.onShareClick(homeFragment, v);
                return;
            case 11:
                HomeFragment.onProfileClick(homeFragment, v);
                return;
            case 12:
                HomeFragment.onMenuClick(homeFragment, v);
                return;
            case 13:
                HomeFragment.onRefreshClick(homeFragment, v);
                return;
            case 14:
                HomeFragment.onDatabaseClick(homeFragment, v);
                return;
            default:
                HomeFragment.onEmptyStateClick(homeFragment, v);
                return;
        }
    }
}
