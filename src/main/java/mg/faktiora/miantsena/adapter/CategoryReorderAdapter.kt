/*
 * Shows category names with icons in rows that can be reordered by dragging a handle. An
 * ItemTouchHelper must be passed to setItemTouchHelper before any drag can start. The adapter only
 * asks that helper to start dragging the touched row and leaves the move itself to it.
 */
package mg.faktiora.miantsena.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.utils.Constants

class CategoryReorderAdapter(
    private val categories: MutableList<String>
) : RecyclerView.Adapter<CategoryReorderAdapter.CategoryViewHolder>() {

    /**
     * Stays null until setItemTouchHelper is called; while it is null, touching a handle starts no
     * drag.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.categoryName)
        val iconImageView: ImageView = view.findViewById(R.id.categoryIcon)
        val dragHandle: View = view.findViewById(R.id.dragHandle)
    }

    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_reorder, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameTextView.text = category

        val iconRes = Constants.categoryIconMap[category] ?: Constants.DEFAULT_CATEGORY_ICON
        holder.iconImageView.setImageResource(iconRes)

        // Only the handle starts a drag, not the rest of the row.
        holder.dragHandle.setOnTouchListener { _, event -> handleDragTouch(holder, event) }
    }

    fun handleDragTouch(holder: CategoryViewHolder, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            itemTouchHelper?.startDrag(holder)
        }
        // Returning false leaves the touch event unconsumed, so the handle's other touch handling
        // still receives it.
        return false
    }

    override fun getItemCount(): Int = categories.size
}
