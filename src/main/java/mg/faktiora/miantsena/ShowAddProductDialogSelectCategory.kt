/*
 * Preselects the stored category of the item with the given name in the category icon list, and
 * scrolls the list to that entry.
 */
package mg.faktiora.miantsena

import androidx.recyclerview.widget.RecyclerView
import mg.faktiora.miantsena.adapter.CategoryIconAdapter

internal class ShowAddProductDialogSelectCategory(
    private val selectedName: String?,
    private val fragment: ProductDatabaseFragment,
    private val categories: List<String>,
    private val categoryAdapter: CategoryIconAdapter,
    private val categoryRecyclerView: RecyclerView
) {
    suspend operator fun invoke() {

        // A null name, an unknown item, or a category missing from the list (indexOf gives -1)
        // leaves the selection and scroll position unchanged.
        selectedName?.let { name ->
            val item = fragment.database.itemDao().getItemByName(name)
            item?.let {
                val categoryIndex = categories.indexOf(it.category)
                if (categoryIndex != -1) {
                    categoryAdapter.selectItem(categoryIndex)
                    categoryRecyclerView.scrollToPosition(categoryIndex)
                }
            }
        }
    }
}
