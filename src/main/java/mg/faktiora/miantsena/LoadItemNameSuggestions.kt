/*
 * Fills the product name field with suggestions built from every item name in the database.
 * Picking a suggestion pre-selects that item's category in the category adapter through
 * selectCategoryForItem.
 */
package mg.faktiora.miantsena

import android.widget.AutoCompleteTextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.adapter.CategoryIconAdapter
import mg.faktiora.miantsena.adapter.SmartAutoCompleteAdapter

suspend fun ListDetailActivity.loadItemNameSuggestions(productName: AutoCompleteTextView, categories: List<String>, categoryAdapter: CategoryIconAdapter) {
    val items = database.itemDao().getAllItems().map { it.name }

    val smartAdapter = SmartAutoCompleteAdapter(this, items)
    productName.setAdapter(smartAdapter)

    productName.setOnItemClickListener { _, _, position, _ ->
        val selectedName = smartAdapter.getItem(position)
        // The click listener is not a suspend context, so the database lookup runs in a coroutine
        // tied to the activity's lifecycle.
        lifecycleScope.launch {
            this@loadItemNameSuggestions.selectCategoryForItem(
                selectedName,
                categories,
                categoryAdapter
            )
        }
    }
}
