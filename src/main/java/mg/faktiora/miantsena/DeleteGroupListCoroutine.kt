/*
 * Deletes the open list by its id from the local database, tells the user, closes the dialog and
 * returns to MainActivity.
 */
package mg.faktiora.miantsena

import android.content.Intent
import com.google.android.material.snackbar.Snackbar

internal suspend fun ListDetailActivity.deleteGroupListCoroutine() {
    database.listItemDao().deleteById(listId)
    showSnackbarWithMargin(rootView, getString(R.string.group_list_deleted), Snackbar.LENGTH_SHORT)
    dialog.dismiss()

    val mainActivityIntent = Intent(this, MainActivity::class.java)
    // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
    // stacking a new one.
    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(mainActivityIntent)
    finish()
}
