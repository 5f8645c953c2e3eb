/*
 * Joins a list from scanned text, but first checks the local database for a list with that uid and
 * shows an already-joined snackbar instead when one exists.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar

private class JoinScannedListTask(
    private val fragment: HomeFragment,
    private val scannedText: String
) {
    suspend fun run() {
        val dao = fragment.database.listItemDao()
        // The scanned text is used directly as the list uid.
        val existingList = dao.getListByUid(scannedText)
        if (existingList != null) {
            // Already joined, show snackbar and stop
            val view = fragment.requireView()
            val message = fragment.getString(R.string.already_joined_list)
            fragment.showSnackbarWithMargin(view, message, Snackbar.LENGTH_SHORT)
            return
        }
        fragment.tryJoinSharedList(scannedText)
    }
}
