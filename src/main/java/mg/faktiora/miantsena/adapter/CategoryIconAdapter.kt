/*
 * Lists category names with icons and highlights at most one row as selected. A tap or selectItem
 * stores the new index, rebinds the old and new rows so their backgrounds redraw, then passes the
 * category name to the constructor's callback.
 */
package mg.faktiora.miantsena.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.utils.Constants

class CategoryIconAdapter(
    private val categories: List<String>,
    private val onCategorySelected: (String) -> Unit
) : RecyclerView.Adapter<CategoryIconAdapter.CategoryViewHolder>() {

    /**
     * -1 means no row is selected, so no row is highlighted.
     */
    private var selectedPosition = -1

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon_list)
        val nameView: TextView = itemView.findViewById(R.id.name_list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_icon, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category
        // Unmapped names get the default icon.
        val iconRes = Constants.categoryIconMap[category] ?: Constants.DEFAULT_CATEGORY_ICON
        holder.iconView.setImageResource(iconRes)

        holder.itemView.setBackgroundResource(
            if (selectedPosition == position) R.drawable.bg_item_selected
            else android.R.color.transparent
        )

        holder.itemView.setOnClickListener { view ->
            val oldPosition = selectedPosition
            // Uses the holder's position at click time, as the bound position may be stale.
            selectedPosition = holder.adapterPosition
            // E.g. moving from row 2 to row 5 rebinds both: row 2 turns transparent and row 5 gets
            // the selected background.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)

            onCategorySelected.invoke(category)
        }
    }

    override fun getItemCount() = categories.size

    fun selectItem(position: Int) {
        // Reselecting the current row neither rebinds nor fires the callback.
        if (position == selectedPosition) return
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
        onCategorySelected(categories[position])
    }
}
