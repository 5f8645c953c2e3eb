/*
 * Shares a list through Firestore from the detail screen. shareListCoroutine shows a loading step
 * and reads the list and its products from the local database. It then stamps the activity's
 * cloudId on the list and creates the shared copy before starting sync and shareList. The
 * ShareListCoroutine extensions drive the confirm dialog that markListOwned opens when the
 * activity was not yet the owner.
 */
package mg.faktiora.miantsena

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.FirestoreManager

internal suspend fun ListDetailActivity.shareListCoroutine() {
    showStep(R.layout.dialog_loading)
    // Fetch list and products, create the shared list
    val listItem: ListItem? = database.listItemDao().getListById(listId)
    val products: List<Product> = database.productDao().getProductsForList(listId)

    if (listItem == null) {
        startFireStoreSync()
        shareList()
        // Handle case where list is not found
    } else {
        // The row is updated locally before createSharedList, so the stored list already carries
        // the cloud id sent along with firestoreUid.
        listItem.cloudId = cloudId
        database.listItemDao().update(listItem)
        FirestoreManager.createSharedList(listItem,firestoreUid, products)
        startFireStoreSync()
        shareList()
    }
}

object ShareListCoroutine {
    fun ListDetailActivity.confirmRemoveSharedList() {
        // The removal runs in lifecycleScope, so it is cancelled with the activity's lifecycle.
        lifecycleScope.launch {
            shareListInnerAction()
        }
    }

    /**
     * The No button and the close icon only dismiss, and neither undoes the ownership already
     * saved by markListOwned.
     */
    fun ListDetailActivity.cancelShareList() {
        dialog.dismiss()
    }

    fun ListDetailActivity.leaveSharedList() {
        dialog.dismiss()
    }

    // Stores the cloud id and ownership on the list, then either asks whether to delete it or closes the dialog
    suspend fun ListDetailActivity.markListOwned() {
        val list = database.listItemDao().getListById(listId)
        list?.let {
            it.cloudId = cloudId
            it.owner = true
            database.listItemDao().update(it)
        }
        // listOwner is set to true before the dialog opens, so a second call takes the else branch
        // and only reports cancellation.
        if(!listOwner) {
            listOwner=true
            showSnackbarWithMargin(rootView, getString(R.string.left_share), Snackbar.LENGTH_SHORT)
            showStep(R.layout.dialog_confirm).apply {
                findViewById<TextView>(R.id.dialog_title).text=getString(R.string.delete_list)
                findViewById<TextView>(R.id.dialog_text).text=getString(R.string.confirm_remove_shared_list)
                findViewById<ImageButton>(R.id.btn_close).setOnClickListener{leaveSharedList()}
                findViewById<Button>(R.id.btn_yes).apply {
                    text=getString(R.string.yes_delete)
                    setOnClickListener {
                        confirmRemoveSharedList()
                    }
                }
                findViewById<Button>(R.id.btn_no).apply {
                    text=getString(R.string.no_keep)
                    setOnClickListener{cancelShareList()}
                }
            }
        } else {
            showSnackbarWithMargin(rootView, getString(R.string.share_cancelled), Snackbar.LENGTH_SHORT)
            dialog.dismiss()
        }
    }
}
