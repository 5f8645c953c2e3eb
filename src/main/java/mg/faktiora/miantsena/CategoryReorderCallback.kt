/*
 * Lets the user reorder category names by dragging rows of a RecyclerView through ItemTouchHelper.
 * Only up and down drags are allowed, and both long-press dragging and swiping are off, so a drag
 * starts only through an explicit startDrag call. Each move shifts the string within
 * categoriesList and notifies the adapter, keeping both in the same order. The dragged row is
 * tinted while held and made transparent again on release.
 */
package mg.faktiora.miantsena

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

import mg.faktiora.miantsena.adapter.CategoryReorderAdapter

import androidx.core.content.ContextCompat

class CategoryReorderCallback(
    private val categoriesList: MutableList<String>,
    private val categoryAdapter: CategoryReorderAdapter
) : ItemTouchHelper.Callback() {

    // Drag up or down only; no swipe flags.
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = makeMovementFlags(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    )

    /**
     * With this false, ItemTouchHelper starts a drag only when startDrag is called.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        // Only the drag state highlights the row.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.let {
                it.setBackgroundColor(
                    ContextCompat.getColor(it.context, R.color.altColor5)
                )
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // Super resets ItemTouchHelper's own view changes, and the line below removes the tint
        // added in onSelectedChanged.
        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.run {
            setBackgroundColor(
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Removing and then inserting shifts the rows in between. For example, [A,B,C,D] moved
        // from 1 to 3 becomes [A,C,D] and then [A,C,D,B].
        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition
        val movedCategory = categoriesList[fromPosition]

        categoriesList.removeAt(fromPosition)
        categoriesList.add(toPosition, movedCategory)
        categoryAdapter.notifyItemMoved(fromPosition, toPosition)

        // Returning true tells ItemTouchHelper that the move was applied.
        return true
    }
}
