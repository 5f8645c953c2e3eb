/*
 * Each scroll event posts a task, delayed 100 ms, that launches a coroutine in the activity's
 * lifecycle scope. The coroutine reads the checked and unchecked counts for activity.listId from
 * the product DAO. It then toggles the RecyclerView, the empty-list view and the scroll indicator,
 * and stores the indicator's target position in activity.lastHiddenItem. Categorized lists
 * subtract the checked count plus two from the item count, while other lists use uncheckedCount
 * minus one.
 */
package mg.faktiora.miantsena

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

class ListDetailScrollListener(
    private val activity: ListDetailActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Every onScrolled call posts its own task, so fast scrolling queues several updates.
        Handler(Looper.getMainLooper())
            .postDelayed({ scheduleScrollUpdate(activity, recyclerView) },
                100L
            )
    }

    companion object {
        private fun scheduleScrollUpdate(
            activity: ListDetailActivity,
            recyclerView: RecyclerView
        ) = activity.lifecycleScope.launch {

            // The cast requires a LinearLayoutManager and throws if another layout manager is
            // used.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Détermine si le dernier item est visible
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val uncheckedCount = activity.database.productDao()
                .getListCountUncheckedItem(activity.listId)
            val checkedCount = activity.database.productDao()
                .getListCountCheckedItem(activity.listId)
            val itemCount = layoutManager.itemCount

            if(itemCount == 0) {
                recyclerView.setVisibility(View.GONE)
                activity.emptyListView.setVisibility(View.VISIBLE)
                activity.scrollIndicator.setVisibility(View.GONE)
            } else {
                recyclerView.setVisibility(View.VISIBLE)
                activity.emptyListView.setVisibility(View.GONE)
            }

            activity.scrollIndicator.setVisibility(View.VISIBLE)
            if (activity.isCategorized) {
                if (
                    checkedCount == 0 &&
                    lastVisibleItemPosition < itemCount - 1 &&
                    !activity.isKeyboardVisible()
                ) {
                    // For example, with no checked items, 10 rows and the last fully visible row
                    // at 7, which is below 9, lastHiddenItem becomes 9.
                    activity.lastHiddenItem = itemCount - 1
                } else if(
                    checkedCount > 0 &&
                    lastVisibleItemPosition < itemCount - (checkedCount + 2) &&
                    !activity.isKeyboardVisible()
                ) {
                    // For example, with 3 checked and 12 rows the bound is 7; if the last fully
                    // visible row is 5, lastHiddenItem becomes 7.
                    activity.lastHiddenItem = itemCount - (checkedCount + 2)
                } else {
                    activity.scrollIndicator.setVisibility(View.GONE)
                }
            } else {
                // For example, 4 unchecked items gives 3; once row 3 is fully visible, the
                // indicator is hidden.
                activity.lastHiddenItem = uncheckedCount - 1

                if (
                    lastVisibleItemPosition < activity.lastHiddenItem&&
                    !activity.isKeyboardVisible()
                ) {

                } else activity.scrollIndicator.setVisibility(View.GONE)
            }
        }
    }
}
