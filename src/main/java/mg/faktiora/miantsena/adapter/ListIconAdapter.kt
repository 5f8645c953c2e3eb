/*
 * A RecyclerView adapter that shows each ListItem as an icon and a name, and tracks one selected
 * row. Binding turns the item's icon string into a drawable. If the drawable's entry name starts
 * with "icon_color_", the item's first letter is painted in white on a copy of its bitmap. The
 * selection lives in selectedPosition: a row click or selectItem rebinds the old and new rows so
 * their backgrounds swap, then calls onListSelected.
 */
package mg.faktiora.miantsena.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.model.ListItem

class ListIconAdapter(
    private val listItems: List<ListItem>,
    private val onListSelected: (ListItem) -> Unit
) : RecyclerView.Adapter<ListIconAdapter.ListIconViewHolder>() {

    /**
     * Starts with no row selected; each bind compares its position against this value to choose
     * the background.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    inner class ListIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon_list)
        val nameView: TextView = itemView.findViewById(R.id.name_list)
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so takeIf turns 0 into null and the
     * elvis falls back to ic_list.
     */
    private fun getIconResIdByName(context: Context, resourceName: String): Int {
        return context.resources.getIdentifier(
            resourceName, "drawable", context.packageName
        ).takeIf { it != 0 } ?: R.drawable.ic_list
    }

    /**
     * Selects a row from code; position must index into listItems or the lookup throws.
     */
    fun selectItem(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        onListSelected(listItems[selectedPosition])
    }


    override fun onBindViewHolder(holder: ListIconViewHolder, position: Int) {
        val item = listItems[position]
        holder.nameView.text = item.name

        val context = holder.itemView.context
        val iconResId = getIconResIdByName(context, item.icon)
        // Any lookup failure yields an empty name, so no letter is drawn.
        val iconName = try {
            context.resources.getResourceEntryName(iconResId)
        } catch (e: Exception) {
            ""
        }

        //  Colorer l'icône en fonction de la lettre
        if (iconName.startsWith("icon_color_") && item.name.isNotEmpty()) {
            val firstLetter = item.name.first().uppercaseChar().toString()
            val drawable = androidx.core.content.ContextCompat.getDrawable(context, iconResId)?.mutate()

            if (drawable is BitmapDrawable) {
                // Draws on a mutable ARGB copy, so the resource's own bitmap stays unchanged.
                val bitmap = drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bitmap)
                val paint = Paint().apply {
                    color = Color.WHITE
                    isAntiAlias = true
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.DEFAULT_BOLD
                    // A 48 px tall bitmap gives 36 px text.
                    textSize = bitmap.height * 0.75f
                }

                val xPos = canvas.width / 2f
                // Centres the glyph vertically: with ascent -30 and descent 8, the baseline is 24
                // + 11 = 35 on a 48 px canvas.
                val yPos = (canvas.height / 2f - (paint.descent() + paint.ascent()) / 2)
                canvas.drawText(firstLetter, xPos, yPos, paint)

                holder.iconView.setImageBitmap(bitmap)
            } else {
                holder.iconView.setImageResource(iconResId) // Fallback
            }
        } else {
            holder.iconView.setImageResource(iconResId)
        }

        // Sélection visuelle
        holder.itemView.setBackgroundResource(
            if (selectedPosition == position)
                R.drawable.bg_item_selected
            else
                android.R.color.transparent
        )

        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            // Reads the holder's position at click time, since rows may have moved since binding.
            selectedPosition = holder.adapterPosition
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            onListSelected(item)
        }
    }



    override fun getItemCount(): Int = listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListIconViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_icon, parent, false)
        return ListIconViewHolder(view)
    }

}
