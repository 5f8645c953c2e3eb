/*
 * Marks a list archived, clears its cloudId, saves it through the DAO, then reloads the fragment's
 * lists.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem

suspend fun HomeFragment.archiveAndRefresh(listItem: ListItem) {
    listItem.archived = true
    listItem.cloudId = ""
    database.listItemDao().apply {
        update(listItem)
    }
    loadListsFromDatabase()
}
