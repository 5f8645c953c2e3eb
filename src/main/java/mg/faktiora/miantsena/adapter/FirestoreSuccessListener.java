/*
 * Adapts a Kotlin callback to the Play services task success listener by handing the task's result
 * to it.
 */
package mg.faktiora.miantsena.adapter;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mg.faktiora.miantsena.utils.FirestoreManager;

public final class FirestoreSuccessListener implements OnSuccessListener {

    // 1 lock, 2 delete, otherwise unlock.
    public final int type;

    public final Function1<Object, Unit> callback;

    public FirestoreSuccessListener(Function1<Object, Unit> callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        // All three branches invoke the callback with the unchanged result, so the type value does
        // not alter behaviour. A null result, as tasks with no value report, is passed on as null.
        switch (this.type) {
            case 1:
                this.callback.invoke(result);
                break;
            case 2:
                this.callback.invoke(result);
                break;
            default:
                this.callback.invoke(result);
                break;
        }
    }
}
