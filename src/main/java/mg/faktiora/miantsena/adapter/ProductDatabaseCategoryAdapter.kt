/*
 * Binds a list of category names to tappable cards, each showing the name, an icon looked up by
 * that name and, when the category has one, a background colour. Taps and long presses hand the
 * category string to the owner through the two callbacks; the adapter only reads categories and
 * never changes it.
 */
package mg.faktiora.miantsena.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.utils.Constants

/**
 * The category tiles of the catalogue grid (laid out by a FlexboxLayoutManager).
 */
class ProductDatabaseCategoryAdapter(
    private val categories: MutableList<String>,
    val onClick: (String) -> Unit,
    val onLongClick: (String) -> Unit
) : RecyclerView.Adapter<ProductDatabaseCategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.categoryCardView)
        val iconView: ImageView = itemView.findViewById(R.id.categoryIcon)
        val nameView: TextView = itemView.findViewById(R.id.categoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_database_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category
        // A name missing from the icon map falls back to the default icon instead of showing no
        // image.
        holder.iconView.setImageResource(Constants.categoryIconMap[category] ?: Constants.DEFAULT_CATEGORY_ICON)
        // "All" and "favorites" have no colour ("") and keep the card's own.
        val color = Constants.getCategoryColor(category, true)
        // parseColor throws IllegalArgumentException for a string it cannot read, so every
        // non-empty colour must be a valid colour string.
        if (color != "") holder.cardView.setCardBackgroundColor(Color.parseColor(color))

        // Captures the name bound here, so the callback gets the category itself rather than a
        // position.
        holder.itemView.setOnClickListener { onClick(category) }
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener {
            onLongClick(category)
            true
        }
    }

    override fun getItemCount() = categories.size
}
