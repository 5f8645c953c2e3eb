/*
 * Writes new name, icon, categorized and archived values into the given list, saves it through the
 * DAO, then reloads the fragment's lists.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem

private class UpdateListInfoTask(
    private val listItem: ListItem,
    private val newName: String,
    private val iconName: String,
    private val categorized: Boolean,
    private val archived: Boolean,
    private val fragment: HomeFragment
) {
    suspend fun run() {
        // The item is changed in place, so the same object is what the DAO updates.
        listItem.name = newName
        listItem.icon = iconName
        listItem.categorized = categorized
        listItem.archived = archived

        val dao = fragment.database.listItemDao()
        dao.update(listItem)

        fragment.loadListsFromDatabase(true)
    }
}
