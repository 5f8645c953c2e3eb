package mg.faktiora.miantsena;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class HomeTaskCallback implements OnFailureListener, OnCompleteListener, result.ResultCallback {
    public final int action;
    public final HomeFragment homeFragment;

    public HomeTaskCallback(HomeFragment homeFragment, int i) {
        this.action = i;
        this.homeFragment = homeFragment;
    }

    @Override // result.ResultCallback
    public void onResult(Object obj) {
        // Throws NullPointerException if obj is null and ClassCastException unless it is a
        // Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        HomeFragment.onPermissionResult(homeFragment, booleanValue);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Ignores action; every instance completes through the same handler.
        HomeFragment.onTaskComplete(homeFragment, task);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Actions 1 and 2, like any other unlisted value, reach onSaveFailure.
        switch (action) {
            case 0:
                HomeFragment$tryJoinSharedList$1.onJoinFailure(homeFragment, exc);
                return;
            case 3:
                HomeFragment.onLoadFailure(homeFragment, exc);
                return;
            default:
                HomeFragment.onSaveFailure(homeFragment, exc);
                return;
        }
    }
}
