package mg.faktiora.miantsena;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class ListDetailResultListener implements ActivityResultCallback, handlers.ResultHandler {
    public final AppCompatActivity activity;

    public ListDetailResultListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult resultData = (ActivityResult) obj;
        // Casts both the stored activity and the result; wrong types throw ClassCastException
        // here.
        ((ListDetailActivity) this.activity).updateProgressBar(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity));
    }
}
