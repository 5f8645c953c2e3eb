/*
 * Chooses which category icon to highlight from text the user types. Short input resets to the
 * first category; longer input is normalized with searchKey and compared against every stored
 * item's normalized name on the IO dispatcher, and the best-ranked item's category is selected and
 * scrolled into view, with position 0 as the fallback.
 */
package mg.faktiora.miantsena

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.adapter.CategoryIconAdapter
import mg.faktiora.miantsena.model.Item

suspend fun ListDetailActivity.updateCategorySelection(
    s: CharSequence?, 
    categories: List<String>, 
    categoryAdapter: CategoryIconAdapter, 
    categoryRecyclerView: RecyclerView
) {
    delay(150) // Debounce

    val cleanedInput = s.toString().trim()
    // Inputs of one or two characters after trimming skip the database query entirely.
    if (cleanedInput.length < 3) {
        categoryAdapter.selectItem(0)
        categoryRecyclerView.scrollToPosition(0)
        return
    }

    val normalizedInput = searchKey(cleanedInput)

    // Items pass if their key contains the input or is within one edit of it; ranking puts prefix
    // matches first, then substring matches, then smaller edit distance.
    val matchedItem = withContext(Dispatchers.IO) {
        database.itemDao().getAllItems()
            .asSequence() // ✅ prevent intermediate list creation
            .map { it to searchKey(it.name) }
            .filter { (_, cleanName) ->
                cleanName.contains(normalizedInput) || levenshtein(cleanName, normalizedInput) <= 1
            }
            .sortedWith(
                compareBy<Pair<Item, String>>(
                    { !it.second.startsWith(normalizedInput) },
                    { !it.second.contains(normalizedInput) },
                    { levenshtein(it.second, normalizedInput) }
                )
            )
            .map { it.first }
            .firstOrNull()
    }

    if (matchedItem != null) {
        // A category missing from categories gives -1, which coerceAtLeast turns into 0.
        val bestCategoryIndex = categories.indexOf(matchedItem.category).coerceAtLeast(0)
        categoryAdapter.selectItem(bestCategoryIndex)
        categoryRecyclerView.scrollToPosition(bestCategoryIndex)
    } else {
        // Reached when no stored item passes the filter.
        categoryAdapter.selectItem(0)
        categoryRecyclerView.scrollToPosition(0)
    }
}
