/*
 * Looks up the item by name and, if its category is in the given list, selects that position in
 * the adapter. An unknown item or category leaves the selection as it is, and a null name throws
 * on the non-null assertion.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.adapter.CategoryIconAdapter

suspend fun ListDetailActivity.selectCategoryForItem(selectedName: String?, categories: List<String>, categoryAdapter: CategoryIconAdapter) {
    val item = database.itemDao().getItemByName(selectedName!!)
    if (item != null) {
        val categoryIndex = categories.indexOf(item.category)
        if (categoryIndex != -1) {
            categoryAdapter.selectItem(categoryIndex)
        }
    }
}
