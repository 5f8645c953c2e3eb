/*
 * Un-archives the current list, then restarts the activity with its own intent so the screen
 * reloads. The dialog closes even when the list is not found.
 */
package mg.faktiora.miantsena

suspend fun ListDetailActivity.restoreListAndReopen() {
    val item = database.listItemDao().getListById(listId)
    dialog.dismiss()
    if (item != null) {
        item.archived = false
        database.listItemDao().update(item)

        val intent = this.intent
        finish()
        startActivity(intent)
    }
}
