/*
 * Joins the shared list named by a scanned code. If a local list with that uid already exists, it
 * only shows a short snackbar instead.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar

suspend fun HomeFragment.joinScannedList(scannedText: String) {
    val existingList = database.listItemDao().getListByUid(scannedText)

    if (existingList != null) {
        showSnackbarWithMargin(
            view = requireView(),
            message = getString(R.string.already_joined_list),
            duration = Snackbar.LENGTH_SHORT
        )
        return
    }

    tryJoinSharedList(scannedText)
}
