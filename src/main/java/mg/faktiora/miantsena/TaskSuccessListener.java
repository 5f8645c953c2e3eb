package mg.faktiora.miantsena;

import com.google.android.gms.tasks.OnSuccessListener;

import callbacks.FirestoreCallback;

/**
 * Raw OnSuccessListener, so the result arrives as Object and each handler has to cast it.
 */
public final class TaskSuccessListener implements OnSuccessListener {
    public final int action;
    public final FirestoreCallback firestoreCallback;

    public TaskSuccessListener(FirestoreCallback firestoreCallback, int i) {
        this.action = i;
        this.firestoreCallback = firestoreCallback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // 0 to 3 go to the home screen, 4 to list detail, 5 to the main activity, 6 and above to
        // the product database.
        switch (action) {
            case 0:
                HomeFragment$tryJoinSharedList$1.onJoinSuccess(firestoreCallback, obj);
                return;
            case 1:
                HomeFragment.onListsLoaded(firestoreCallback, obj);
                return;
            case 2:
                HomeFragment.onListCreated(firestoreCallback, obj);
                return;
            case 3:
                HomeFragment.onListDeleted(firestoreCallback, obj);
                return;
            case 4:
                ListDetailActivity.onItemsLoaded(firestoreCallback, obj);
                return;
            case 5:
                MainActivity.onUserLoaded(firestoreCallback, obj);
                return;
            case 6:
                ProductDatabaseFragment.onProductsLoaded(firestoreCallback, obj);
                return;
            case 7:
                ProductDatabaseFragment.onProductSaved(firestoreCallback, obj);
                return;
            default:
                ProductDatabaseFragment.onProductDeleted(firestoreCallback, obj);
                return;
        }
    }
}
