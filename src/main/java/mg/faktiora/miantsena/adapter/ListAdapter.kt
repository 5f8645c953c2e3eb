/*
 * Feeds a RecyclerView from a mutable list of sectioned entries, each of which is a section
 * header, a list row or a horizontal strip of recommended-list icons. getItemViewType maps each
 * entry's subclass to one of three view-type ints, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the holder back and binds the entry's payload, so these three
 * methods must stay in step. List rows read their item counts from the database on an IO coroutine
 * and fill their views on the main thread. Clicks, long clicks and the archive link go to the
 * constructor callbacks, and updateList swaps the whole backing list.
 */
package mg.faktiora.miantsena.adapter

import androidx.appcompat.content.res.AppCompatResources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.SectionedListItem
import mg.faktiora.miantsena.utils.Constants

/**
 * The caller's MutableList is cleared and refilled in place by updateList, so any other holder of
 * that same list sees the change.
 */
class ListAdapter(
    private val items: MutableList<SectionedListItem>,
    recyclerView: RecyclerView,
    val onItemClick: (ListItem) -> Unit,
    val onEditDeleteClick: (ListItem) -> Unit,
    private val onArchiveClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the RecyclerView rather than from each parent, and used by the holders for
     * strings, drawables and display density.
     */
    internal val context = recyclerView.context
    /**
     * The shared database instance, queried from the row coroutines and from getFlatListItem.
     */
    internal val database = MiantsenaDatabase.getInstance(context)
    /**
     * The three view-type values must differ from each other and match the branches of
     * onCreateViewHolder.
     */
    private val TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_RECOMMENDED_ICONS = 2

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val title: TextView = itemView.findViewById(R.id.list_title)
        internal val subTitle: TextView = itemView.findViewById(R.id.list_subtitle)
        private val details: TextView = itemView.findViewById(R.id.list_details)
        internal val iconView: ShapeableImageView = itemView.findViewById(R.id.list_icon)
        internal val sharedIcon: ImageView = itemView.findViewById(R.id.shared_icon)
        /**
         * Holds the count query running for this holder, so the next bind can cancel it before
         * starting its own.
         */
        private var loadJob: Job? = null

        fun bind(listItem: ListItem) {
            // DAO counts are read off the main thread, and the views are only touched inside the
            // Main block below. A recycled row cancels the load of the list it showed before.
            loadJob?.cancel()
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                val dao = database.productDao()
                val checkedCount = dao.getListCountCheckedItem(listItem.id)
                val itemCount = dao.getListCountItem(listItem.id)
                // Both dates are formatted on the IO thread, though at most one of them is shown.
                val createdDate = formatDateFromTimestamp(listItem.createTime)
                val dateModifiedText = formatDateFromTimestamp(listItem.lastEdit)

                withContext(Dispatchers.Main) {
                    title.text = listItem.name

                    if (listItem.cloudId == "") {}

                    if (listItem.cloudId.isNotEmpty()) {
                        sharedIcon.visibility = View.VISIBLE
                    } else {
                        sharedIcon.visibility = View.GONE
                    }

                    // With 3 of 5 items checked, remaining is 2 and the subtitle shows the
                    // checked_items text with 3 and 5; with 5 of 5, or an empty list where both
                    // counts are 0, the else branch shows a date or the created-by text instead.
                    val remaining = itemCount - checkedCount
                    if (remaining > 0) {
                        subTitle.text =
                            context.getString(
                                R.string.checked_items,
                                checkedCount,
                                itemCount
                            )
                    } else {
                        // Protected lists show the app name as creator instead of any date.
                        if (!listItem.protected) {
                            // A lastEdit whose Int value is 0 counts as never edited, so the
                            // creation date is shown.
                            if (listItem.lastEdit.toInt() != 0) {
                                subTitle.text =
                                    context.getString(
                                        R.string.modified_on,
                                        dateModifiedText
                                    )
                            } else {
                                subTitle.text =
                                    context.getString(R.string.created_on, createdDate)
                            }
                        } else {
                            subTitle.text =
                                context.getString(
                                    R.string.created_by,
                                    context.getString(R.string.app_name)
                                )
                        }
                    }

                    // An icon key missing from ICON_MAP falls back to the default list icon.
                    val iconResId =
                        Constants.ICON_MAP[listItem.icon] ?: Constants.DEFAULT_LIST_ICON
                    // If the id has no resource entry the lookup throws; the empty name then fails
                    // the prefix check below, so the plain icon is set.
                    val iconResName = try {
                        context.resources.getResourceEntryName(iconResId)
                    } catch (e: Exception) {
                        ""
                    }

                    // Plain color icons get the list's initial drawn in their center
                    if (iconResName.startsWith("icon_color_") && listItem.name.isNotEmpty()) {
                        val initial = listItem.name.first().uppercaseChar().toString()
                        val originalDrawable = ContextCompat.getDrawable(context, iconResId)
                        // mutate keeps changes off the drawable state shared by other users of the
                        // same resource.
                        val mutable = originalDrawable?.mutate()

                        // Only bitmap drawables can be drawn on; anything else, such as a vector,
                        // is shown without the initial.
                        if (mutable is android.graphics.drawable.BitmapDrawable) {
                            // The copy is needed because Canvas only accepts a mutable bitmap, and
                            // drawing onto the copy leaves the resource bitmap untouched.
                            val bitmap =
                                mutable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            val canvas = Canvas(bitmap)
                            val paint = Paint().apply {
                                color = Color.WHITE
                                isAntiAlias = true
                                textAlign = Paint.Align.CENTER
                                typeface = Typeface.DEFAULT_BOLD
                                // The letter is 60% of the icon height, e.g. 60px on a 100px
                                // bitmap.
                                textSize = bitmap.height * 0.6f
                            }
                            val xPos = canvas.width / 2f
                            // ascent is negative and descent positive, so subtracting their
                            // average lowers the baseline until the glyph is centered; with ascent
                            // -45 and descent 12 on a 100px canvas, yPos is 50 + 16.5 = 66.5.
                            val yPos = (canvas.height / 2f) - ((paint.descent() + paint.ascent()) / 2)
                            canvas.drawText(initial, xPos, yPos, paint)
                            iconView.setImageBitmap(bitmap)
                        } else {
                            iconView.setImageResource(iconResId)
                        }
                    } else {
                        iconView.setImageResource(iconResId)
                    }
                }
            }

            // The listeners are set outside the coroutine, so they work at once while the counts
            // load, and they replace those of the row this holder showed before.
            itemView.setOnClickListener { onItemClick(listItem) }
            itemView.setOnLongClickListener {
                onEditDeleteClick(listItem)
                // Returning true consumes the long press so a normal click does not also fire.
                true
            }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val sectionTitle: TextView = view.findViewById(R.id.section_title)
        private val sectionArchive: LinearLayout =
            view.findViewById(R.id.section_archive)

        fun bind(title: String) {
            sectionTitle.text = title
            // Holders are recycled, so the archive link is hidden and its listener cleared first;
            // otherwise a header that once showed recent lists would keep the link.
            sectionArchive.visibility = View.GONE
            sectionArchive.setOnClickListener(null)

            // Compares against the localized string, so only a header whose title exactly matches
            // recent_lists gets the archive link.
            if (title == itemView.context.getString(R.string.recent_lists)) {
                sectionArchive.visibility = View.VISIBLE
                sectionArchive.setOnClickListener { onArchiveClick() }
            }
        }
    }

    inner class RecommendedIconsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val iconContainer: LinearLayout = view.findViewById(R.id.iconContainer)

        fun bind(lists: List<ListItem>) {
            // Drops the icons added by the previous bind of this recycled holder.
            iconContainer.removeAllViews()
            val density = context.resources.displayMetrics.density

            lists.forEachIndexed { index, list ->
                val sizeInDp = 64
                // At density 2.0 the icon is 128px square with 16px padding.
                val sizeInPx = (sizeInDp * density).toInt()
                val paddingInDp = 8
                val paddingInPx = (paddingInDp * density).toInt()

                val marginStartInPx = (0 * density).toInt()
                // Every icon but the last gets a 2dp end margin; three icons at density 3.0 get
                // 6px, 6px and 0px.
                val marginEndInDp = if (index == lists.size - 1) 0 else 2
                val marginEndInPx = (marginEndInDp * density).toInt()

                val iconResId =
                    Constants.ICON_MAP[list.icon] ?: Constants.DEFAULT_LIST_ICON

                val imageView = ShapeableImageView(iconContainer.context).apply {
                    layoutParams = LinearLayout.LayoutParams(sizeInPx, sizeInPx).apply {
                        setMargins(marginStartInPx, 0, marginEndInPx, 0)
                    }
                    setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    background =
                        AppCompatResources.getDrawable(context, R.drawable.bg_icon_recommend)
                    setOnClickListener {
                        onItemClick(list)
                    }
                    setOnLongClickListener {
                        onEditDeleteClick(list)
                        true
                    }
                    contentDescription = list.name
                    // The tag keeps the icon key of the list for later lookup from the view.
                    tag = list.icon
                    // PILL corner size rounds each icon's outline fully.
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(ShapeAppearanceModel.PILL)
                        .build()
                    // Elevation reuses the 8dp padding value, converted to pixels.
                    elevation = paddingInDp * density
                    setImageResource(iconResId)
                }

                iconContainer.addView(imageView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so a new SectionedListItem subclass will not compile until it gets
        // a branch here.
        return when (items[position]) {
            is SectionedListItem.Header -> TYPE_HEADER
            is SectionedListItem.Item -> TYPE_ITEM
            is SectionedListItem.RecommendedIcons -> TYPE_RECOMMENDED_ICONS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types throw, which only happens if getItemViewType returns a value not
        // listed here.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_header, parent, false)
                HeaderViewHolder(view)
            }

            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item, parent, false)
                ItemViewHolder(view)
            }

            TYPE_RECOMMENDED_ICONS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommended_icons, parent, false)
                RecommendedIconsViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType giving each entry the matching holder; a mismatch
        // throws ClassCastException.
        when (val item = items[position]) {
            is SectionedListItem.Header -> (holder as HeaderViewHolder).bind(item.title)
            is SectionedListItem.Item -> (holder as ItemViewHolder).bind(item.listItem)
            is SectionedListItem.RecommendedIcons -> (holder as RecommendedIconsViewHolder).bind(item.items)
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateList(newList: List<SectionedListItem>) {
        // List equality compares elements, so an equal list skips the refresh; it also catches
        // newList being items itself, which clear would otherwise empty.
        if (items != newList) {
            items.clear()
            items.addAll(newList)
            // The full notify rebinds every visible row, restarting each row's count query.
            notifyDataSetChanged()
        }
    }

    /**
     * Palette generates on a background thread and calls back later; a non-bitmap drawable or a
     * palette with no dominant swatch yields gray instead.
     */
    fun getDominantColorFromIcon(context: Context, iconResId: Int, onColorExtracted: (Int) -> Unit) {
        val originalDrawable = ContextCompat.getDrawable(context, iconResId)
        val mutable = originalDrawable?.mutate()
        if (mutable is android.graphics.drawable.BitmapDrawable) {
            val bitmap = mutable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
            Palette.from(bitmap).generate { palette ->
                val color = palette?.dominantSwatch?.rgb ?: Color.GRAY
                onColorExtracted(color)
            }
        } else {
            onColorExtracted(Color.GRAY)
        }
    }

    private fun getFlatListItem(listId: Int): String {
        // Runs the DAO query on the calling thread and joins the unchecked product names with
        // comma and space, e.g. "Milk, Rice".
        return database.productDao().getUncheckedProducts(listId).joinToString(", ") { it.name }
    }

    fun formatDateFromTimestamp(timestamp: Long): String {
        // A new formatter is made on each call; the timestamp is in milliseconds and is shown as
        // day/month/four-digit year in the default locale and time zone.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val mDate = Date(timestamp)
        return sdf.format(mDate)
    }
}
