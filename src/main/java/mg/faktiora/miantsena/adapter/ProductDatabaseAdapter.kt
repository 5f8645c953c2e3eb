package mg.faktiora.miantsena.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.model.Item

/**
 * Shows the fragment's own itemList: the fragment changes that list (set, removeAt) and then
 * notifies, so the adapter never copies it. A long press opens the edit/delete menu.
 */
class ProductDatabaseAdapter(
    private val itemList: MutableList<Item>,
    val onClick: (Item, Int) -> Unit,
    private val onLongClick: (Item, Int) -> Unit
) : RecyclerView.Adapter<ProductDatabaseAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.textViewProductName)
        val categoryView: TextView = itemView.findViewById(R.id.textViewProductCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_database, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        holder.nameView.text = item.name
        holder.categoryView.text = item.category

        // The position is read at click time, since rows shift after a removal.
        holder.itemView.setOnClickListener {
            onClick(itemList[holder.adapterPosition], holder.adapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            onLongClick(itemList[holder.adapterPosition], holder.adapterPosition)
            true
        }
    }

    override fun getItemCount() = itemList.size

    fun updateList(list: List<Item>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
    }
}
