/*
 * Hands each ActivityResult straight to the static ListDetailActivity.onScanResult, together with
 * the stored activity.
 */
package mg.faktiora.miantsena;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class ListDetailResultListener implements ActivityResultCallback<ActivityResult>, handlers.ResultHandler {
    public final AppCompatActivity activity;

    public ListDetailResultListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
        // The field is typed AppCompatActivity but is cast here, so any other activity type throws
        // ClassCastException only when a result arrives.
        ListDetailActivity.onScanResult((ListDetailActivity) this.activity, result);
    }
}
