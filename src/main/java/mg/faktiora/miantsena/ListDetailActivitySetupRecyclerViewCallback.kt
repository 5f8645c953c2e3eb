/*
 * Lets a RecyclerView of products be reordered by vertical drag only, with swipe and long-press
 * drag both turned off. Each move step is forwarded to ProductAdapter.onItemMove. The dragged row
 * is tinted while held. On release, the adapter's onItemDrop runs and the tint is cleared.
 */
package mg.faktiora.miantsena

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import mg.faktiora.miantsena.adapter.ProductAdapter

class ListDetailActivitySetupRecyclerViewCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    /**
     * Returns false for any adapter other than ProductAdapter, so ItemTouchHelper does not treat
     * the move as done.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter
        if (adapter is ProductAdapter) {
            adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Not using swipe functionality in this case
    }

    override fun isLongPressDragEnabled(): Boolean {
        // Disable drag on long press
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.setBackgroundColor(
                ContextCompat.getColor(viewHolder.itemView.context, R.color.altColor5)
            )
        }
    }

    /**
     * super.clearView runs first to reset the touch helper's own view state. onItemDrop is then
     * told the user let go, after every move step has already been applied.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val adapter = recyclerView.adapter
        if (adapter is ProductAdapter) {
            adapter.onItemDrop()
        }
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
    }
}
