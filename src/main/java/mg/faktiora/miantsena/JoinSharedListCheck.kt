/*
 * Checks a typed share code before joining. An empty code, or one matching an existing local list
 * uid, shows a short snackbar and stops; otherwise tryJoinSharedList takes over.
 */
package mg.faktiora.miantsena

import com.google.android.material.snackbar.Snackbar

suspend fun HomeFragment.checkAndJoinSharedList(shareCode: String) {
    if (shareCode.isEmpty()) {
        showSnackbarWithMargin(
            view = requireView(),
            message = getString(R.string.invalid_share_code),
            Snackbar.LENGTH_SHORT
        )
        return
    }

    val existingList = database.listItemDao().getListByUid(shareCode)

    if (existingList != null) {
        showSnackbarWithMargin(
            view = requireView(),
            message = getString(R.string.already_joined_list),
            duration = Snackbar.LENGTH_SHORT
        )
        return
    }

    tryJoinSharedList(shareCode)
}
