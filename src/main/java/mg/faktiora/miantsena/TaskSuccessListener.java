/*
 * Passes a task's success result unchanged to the stored one-argument callback. All nine branches,
 * actions 0 to 7 and the default, make the identical call, so action never changes the outcome.
 * OnSuccessListener is used without a type argument, so the result arrives as Object and any
 * typing is left to the callback.
 */
package mg.faktiora.miantsena;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskSuccessListener implements OnSuccessListener {
    public final int action;
    public final Function1<Object, Unit> firestoreCallback;

    public TaskSuccessListener(Function1<Object, Unit> firestoreCallback, int action) {
        this.action = action;
        this.firestoreCallback = firestoreCallback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        switch (action) {
            case 0:
                firestoreCallback.invoke(result);
                return;
            case 1:
                firestoreCallback.invoke(result);
                return;
            case 2:
                firestoreCallback.invoke(result);
                return;
            case 3:
                firestoreCallback.invoke(result);
                return;
            case 4:
                firestoreCallback.invoke(result);
                return;
            case 5:
                firestoreCallback.invoke(result);
                return;
            case 6:
                firestoreCallback.invoke(result);
                return;
            case 7:
                firestoreCallback.invoke(result);
                return;
            default:
                firestoreCallback.invoke(result);
                return;
        }
    }
}
