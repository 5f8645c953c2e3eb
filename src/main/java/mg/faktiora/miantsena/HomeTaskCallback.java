package mg.faktiora.miantsena;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class HomeTaskCallback implements OnFailureListener, OnCompleteListener, androidx.activity.result.ActivityResultCallback {
    public final int action;
    public final HomeFragment homeFragment;

    public HomeTaskCallback(HomeFragment homeFragment, int action) {
        this.action = action;
        this.homeFragment = homeFragment;
    }

    @Override // result.ResultCallback
    public void onActivityResult(Object isGranted) {
        // Throws NullPointerException if isGranted is null and ClassCastException unless it is a
        // Boolean.
        homeFragment.onPermissionResult((Boolean) isGranted);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Ignores action; every instance completes through the same handler.
        homeFragment.onReviewFlowComplete();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Actions 1 and 2, like any other unlisted value, reach onJoinFailure as well.
        switch (action) {
            case 0:
                homeFragment.onJoinFailure();
                return;
            case 3:
                homeFragment.onJoinFailure();
                return;
            default:
                homeFragment.onJoinFailure();
                return;
        }
    }
}
