/*
 * Handles drag reordering of the category list. Only vertical drags are allowed, and swiping and
 * long-press dragging are turned off. Each move updates the backing list and is reported to the
 * adapter. The dragged row stays tinted until it is released.
 */
package mg.faktiora.miantsena

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import mg.faktiora.miantsena.adapter.CategoryReorderAdapter

class ShowCategoryReorderingCallback(
    private val categoriesList: MutableList<String>,
    private val categoryAdapter: CategoryReorderAdapter
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Swipe flags of 0, together with isItemViewSwipeEnabled returning false, keep rows from
        // being swiped away.
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition

        // Removing and then inserting at the target index moves one element. For example, [A,B,C]
        // moved from 0 to 2 becomes [B,C,A], which matches notifyItemMoved(0, 2).
        val item = categoriesList.removeAt(fromPosition)
        categoriesList.add(toPosition, item)
        categoryAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only the start of a drag tints the row, and clearView resets the row to transparent when
        // the interaction ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.let { itemView ->
                itemView.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.altColor5)
                )
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.setBackgroundColor(
            ContextCompat.getColor(viewHolder.itemView.context, android.R.color.transparent)
        )
    }
}
