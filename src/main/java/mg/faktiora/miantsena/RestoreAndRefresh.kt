/*
 * Clears a list's archived flag, saves it through the DAO and reloads the fragment's lists.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem

suspend fun HomeFragment.restoreAndRefresh(listItem: ListItem) {
    listItem.archived = false

    database.listItemDao().apply {
        update(listItem)
    }

    loadListsFromDatabase()

}
