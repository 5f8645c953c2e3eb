/*
 * Handles the lookup of a shared list by its cloud id. A missing document dismisses the dialog and
 * shows an invalid-code snackbar. Otherwise it copies the name and icon into joinList, reads the
 * lock flag and creation date, then fetches the products subcollection. A successful fetch goes to
 * JoinConfirmDialogListener, and a failed one dismisses the dialog and shows a retrieval error.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import mg.faktiora.miantsena.model.ListItem
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import mg.faktiora.miantsena.utils.Constants
import java.util.Date

// Reads the raw value of a field, or null when the document or the field is missing.
private fun readField(doc: DocumentSnapshot, field: String): Any? {
    return doc.get(field)
}

internal class JoinListResultListener(
    private val fragment: HomeFragment,
    private val joinList: ListItem,
    private val joinCloudId: String
) : (DocumentSnapshot?) -> Unit {

    override operator fun invoke(doc: DocumentSnapshot?) {
        // A null snapshot and a nonexistent document are handled the same way.
        if (doc == null || !doc.exists()) {
            fragment.dialog.dismiss()
            val view = fragment.requireView()
            val message = fragment.getString(R.string.invalid_share_code)
            fragment.showSnackbarWithMargin(view, message, Snackbar.LENGTH_SHORT)
            return
        }
        // Missing or non-String name and icon become empty strings; an empty icon later shows the
        // default icon.
        joinList.name = doc.get("name") as? String ?: ""
        joinList.icon = doc.get("icon") as? String ?: ""

        val isLocked = (readField(doc, "locked") as Boolean?) == true

        // No timestamp leaves editDate empty; a value of another type makes the cast throw.
        val timestamp = readField(doc, "creationTimestamp") as Timestamp?
        var editDate = ""

        if (timestamp != null) {
            // Example: seconds = 2, nanoseconds = 500_000_000 gives 2_000 + 500 = 2_500 ms.
            val millis = timestamp.seconds * 1_000L + timestamp.nanoseconds / 1_000_000
            val date = Date(millis)
            // A null result from the formatter also leaves the date empty.
            val formatted = fragment.formatDateFromTimestamp(date.time)
            editDate = formatted ?: ""
        }

        // The product count shown in the confirmation needs this second query, so the dialog
        // appears only after it succeeds.
        val task = FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS).document(joinCloudId).collection(Constants.SUBCOLLECTION_PRODUCTS).get()
        val confirmListener = JoinConfirmDialogListener(fragment, joinList, editDate, isLocked)
        task.addOnSuccessListener { confirmListener(it) }
        task.addOnFailureListener {
            fragment.dialog.dismiss()

            val view = fragment.requireView()
            val message = fragment.getString(R.string.retrieval_error)
            fragment.showSnackbarWithMargin(view, message, Snackbar.LENGTH_SHORT)
        }
    }
}
