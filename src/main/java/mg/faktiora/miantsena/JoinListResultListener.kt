package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import mg.faktiora.miantsena.model.ListItem
import z4.n_2
import java.util.Date

// Reads the raw value of a field, or null when the document or the field is missing.
private fun readField(doc: f5.f_2, field: String): Any? {
    val path = f5.i.a(field)
    val document = doc.c ?: return null
    val value = document.e.f(path.a) ?: return null
    return d3.b_2(doc.a, 1).b(value)
}

private class JoinListResultListener(
    private val fragment: HomeFragment,
    private val joinList: ListItem,
    private val joinCloudId: String
) : (f5.f_2?) -> Unit {

    override operator fun invoke(doc: f5.f_2?) {
        // A missing document is reported as an invalid share code and ends the join.
        if (doc == null || doc.c == null) {
            val dialog = fragment.dialog
            dialog.dismiss()
            val view = fragment.requireView()
            val message = fragment.getString(R.string.invalid_share_code)
            fragment.showSnackbarWithMargin(view, message, Snackbar.LENGTH_SHORT)
            return
        }
        // A missing or non-string name or icon becomes an empty string; the empty icon then shows
        // the default icon.
        joinList.name = doc.b("name") as? String ?: ""
        joinList.icon = doc.b("icon") as? String ?: ""

        val isLocked = (f5.f_2.a(readField(doc, "locked"), "locked", Boolean::class.javaObjectType) as Boolean?) == true

        val timestamp = f5.f_2.a(readField(doc, "creationTimestamp"), "creationTimestamp", n_2::class.java) as n_2?
        var editDate = ""

        if (timestamp != null) {
            // Example: a = 2, b = 500_000_000 gives 2_000 + 500 = 2_500 ms.
            val millis = timestamp.a * 1_000L + timestamp.b / 1_000_000
            val date = Date(millis)
            val formatted = fragment.formatDateFromTimestamp(date.time)
            editDate = formatted ?: ""
        }

        // The confirm dialog appears only after this second read succeeds; a failure closes the
        // dialog instead.
        val task = FirebaseFirestore.c().a().d(joinCloudId).b().b(2)
        val confirmListener = JoinConfirmDialogListener(fragment, joinList, editDate, isLocked)
        task.addOnSuccessListener { confirmListener(it) }
        task.addOnFailureListener {
            val dialog = fragment.dialog
            dialog.dismiss()

            val view = fragment.requireView()
            val message = fragment.getString(R.string.retrieval_error)
            fragment.showSnackbarWithMargin(view, message, Snackbar.LENGTH_SHORT)
        }
    }
}
