/*
 * Shows one shopping list in a RecyclerView as a flat sequence of rows, with category header rows
 * and product rows mixed together. Unchecked products sit under their own category header, and
 * checked products gather under one checked header at the end. productList is the shared model:
 * addProduct, updateProduct, deleteProduct and the checkbox handler change it in place and then
 * send the matching notify calls, so list contents and notifications must stay in step. Database
 * writes run afterwards in Dispatchers.IO coroutines, which refresh the list's last-edit time and
 * hand the product to onSaveToCloud. A long press opens bottom-sheet dialogs to edit, annotate,
 * move or remove a product, and lastAddedIndex lets addProduct ask onBindViewHolder to animate the
 * new row once.
 */
package mg.faktiora.miantsena.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.CategoryGroupedProductItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants

/**
 * Adapter over productList, which the caller owns and the adapter changes in place. isArchived
 * turns off checkbox changes and the long-press menu. onSaveToCloud gets the product, a flag that
 * deleteProduct sets to true when sync is on and onCheckedChanged sets to false, and a string that
 * this class always passes as "".
 */
class GroupedProductAdapter(
    private val productList: MutableList<CategoryGroupedProductItem>,
    private val isArchived: Boolean = false,
    private val recyclerView: RecyclerView,
    internal val onSaveToCloud: (Product, Boolean, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the RecyclerView, so dialogs, toasts, resources and preferences all use the
     * list's context.
     */
    internal val context = recyclerView.context
    internal val database = MiantsenaDatabase.getInstance(context)
    internal val itemDao = database.itemDao()
    internal val productDao = database.productDao()
    private val listItemDao = database.listItemDao()
    /**
     * Adapter position of the row that addProduct just inserted, or -1. onBindViewHolder
     * highlights the row at this position and then resets the value, so the effect plays once per
     * insertion.
     */
    private var lastAddedIndex = -1

    companion object {
        /**
         * View type codes returned by getItemViewType. onCreateViewHolder treats every code other
         * than TYPE_HEADER as a product row.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1

        /**
         * The show listener of moveProduct's sheet: it is fixed fully expanded; it needs only the dialog being shown.
         */
        fun onDialogShow(dialogInterface: DialogInterface) {
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // If the Material sheet container is not found, the sheet keeps its default drag and
            // collapse behaviour.
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Inserts a product row and returns its adapter position, or -1 when a row with the same
     * product id is already shown. Checked products are grouped under the checked header, and
     * blank categories go under the default one. When the header already exists, the product goes
     * directly below it, at the top of its group. Otherwise a new header and product pair is
     * placed by category order for unchecked products, or appended at the end for checked ones.
     */
    suspend fun addProduct(product: Product): Int {
        val categoryToUse = if (product.isChecked) Constants.checkedCategoryName else product.category
        val normalizedCategory = if (categoryToUse.isBlank()) {
            Constants.defaultCategoryName
        } else {
            categoryToUse
        }
        // Duplicates are detected by id only. Clearing lastAddedIndex here stops an older pending
        // highlight from playing.
        if (productList.any { it is CategoryGroupedProductItem.ProductItem && it.product.id == product.id }) {
            lastAddedIndex = -1
            return -1
        }

        // Find the header for the specified category
        val headerIndex = productList.indexOfFirst {
            it is CategoryGroupedProductItem.CategoryHeader && it.category == normalizedCategory
        }

        if (headerIndex == -1) {
            // findInsertIndexForCategory cannot reach its own header branch here, because the
            // header was just found to be absent. It falls through to category order, then to the
            // checked header's position, then to the end of the list.
            val insertIndex = if (!product.isChecked) {
                findInsertIndexForCategory(normalizedCategory)
            } else {
                productList.size
            }

            // Header and product are inserted as two consecutive rows and announced in one range.
            // Example: in [H:A, P1, H:Checked, P2], a new category with no later header in the
            // stored order falls back to index 2. Header and product land at 2 and 3, and
            // H:Checked moves to 4.
            productList.add(insertIndex, CategoryGroupedProductItem.CategoryHeader(normalizedCategory))
            productList.add(insertIndex + 1, CategoryGroupedProductItem.ProductItem(product))

            lastAddedIndex = insertIndex + 1
            notifyItemRangeInserted(insertIndex, 2)
        } else {
            // Add new product under existing category header
            productList.add(headerIndex + 1, CategoryGroupedProductItem.ProductItem(product))

            lastAddedIndex = headerIndex + 1
            notifyItemInserted(lastAddedIndex)
        }

        // A failed timestamp write is only logged, so the row stays inserted and the method still
        // returns its index.
        try {
            listItemDao.updateLastEdit(product.listId, System.currentTimeMillis())
        } catch (e: Exception) {
            Log.e("addProduct", "Erreur DAO updateLastEdit : ${e.message}")
        }

        // Scrolls only when the index is a valid adapter position, so the -1 case never reaches
        // the RecyclerView.
        if (lastAddedIndex in 0 until itemCount) {
            recyclerView.smoothScrollToPosition(lastAddedIndex)
        }
        return lastAddedIndex
    }

    // Helper methods
    private fun findInsertIndexForCategory(category: String): Int {
        val normalizedCategory = if (category.isBlank()) {
            Constants.defaultCategoryName
        } else {
            category
        }

        // First, try to find existing header for this category
        val headerIndex = findHeaderIndex(normalizedCategory)
        if (headerIndex != null) {
            return findInsertIndexAfterHeader(headerIndex, normalizedCategory)
        }

        // If no header exists, find the correct position based on category order
        val insertIndex = findIndexBasedOnCategoryOrder(normalizedCategory)
        if (insertIndex != null) {
            return insertIndex
        }

        // Fallback: insert before checked items
        return findHeaderIndex(Constants.checkedCategoryName) ?: productList.size
    }

    /**
     * Returns the first header with this exact category text, or null. Matching is case-sensitive.
     */
    private fun findHeaderIndex(category: String): Int? {
        val headerIndex = productList.indexOfFirst {
            it is CategoryGroupedProductItem.CategoryHeader && it.category == category
        }
        return if (headerIndex != -1) headerIndex else null
    }

    /**
     * Walks past consecutive product rows of the same category and stops at the first header, at a
     * product of another category, or at the end. Example: header at 3, matching products at 4 and
     * 5, and a header at 6 gives 6.
     */
    private fun findInsertIndexAfterHeader(headerIndex: Int, category: String): Int {
        var insertIndex = headerIndex + 1

        while (insertIndex < productList.size &&
            productList[insertIndex] is CategoryGroupedProductItem.ProductItem &&
            (productList[insertIndex] as CategoryGroupedProductItem.ProductItem).product.category == category) {
            insertIndex++
        }

        return insertIndex
    }

    /**
     * Returns the position of the first existing header for a category that comes later in the
     * stored order, so the new group lands just before it. Example: with order [A, B, C],
     * inserting B while headers exist for A at 0 and C at 5 gives 5. Returns null when the
     * category is not in the order, or when no later category has a header.
     */
    private fun findIndexBasedOnCategoryOrder(category: String): Int? {
        val categories = getCategoriesInOrder(context)
        val categoryIndex = categories.indexOf(category)

        if (categoryIndex == -1) return null

        // Look for next category with existing header
        for (i in categoryIndex + 1 until categories.size) {
            val nextCategoryHeaderIndex = findHeaderIndex(categories[i])
            if (nextCategoryHeaderIndex != null) {
                return nextCategoryHeaderIndex
            }
        }

        return null
    }


    /**
     * Bottom sheet for picking another list. listName holds the chosen list's name.
     */
    fun moveProduct(product: Product) {
        // A mutable holder rather than a plain val. MoveProductListCallback can write the chosen
        // list name into it, and the add button's handler reads it later when it is pressed.
        val listName = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
        val dialogContainer = dialogView.findViewById<ViewGroup>(R.id.dialog_container)

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }

        // The container is emptied before the step view is added, so it holds only this sheet's
        // content.
        dialogContainer.removeAllViews()
        val step1View = inflater.inflate(R.layout.dialog_add_list_product_database, dialogContainer, false)
        dialogContainer.addView(step1View)
        dialog.show()
        val productName = step1View.findViewById<TextView>(R.id.product_name)
        val btnClose = step1View.findViewById<ImageButton>(R.id.btn_close)
        val tvAdd = step1View.findViewById<Button>(R.id.btn_add)
        val recycler = step1View.findViewById<RecyclerView>(R.id.recycler_all_lists)


        // Both list queries run off the main thread. The view changes are made only inside the
        // withContext(Dispatchers.Main) block.
        CoroutineScope(Dispatchers.IO).launch {
            val activeLists = database.listItemDao().getActiveLists()
            val recommendLists = database.listItemDao().getRecommendLists()

            // Combine active + recommended
            val allLists = (activeLists + recommendLists).filter { it.id != product.listId }

            // Remove duplicates while preserving order
            val filteredLists = allLists.distinctBy { it.id }

            withContext(Dispatchers.Main) {
                // Selecting position 0 preselects the first list. When no other list exists, the
                // sheet closes right after it opens.
                if (filteredLists.isNotEmpty()) {
                    val listAdapter = ListIconAdapter(filteredLists, MoveProductListCallback(listName))
                    recycler.layoutManager = LinearLayoutManager(context)
                    recycler.adapter = listAdapter
                    listAdapter.selectItem(0)
                    recycler.visibility = View.VISIBLE
                }else{
                    dialog.dismiss()
                }
            }
        }

        productName.text = product.name
        tvAdd.setOnClickListener {
            // moveProductToList receives the holder itself, so it sees whatever name was selected
            // by the time the button is pressed.
            CoroutineScope(Dispatchers.IO).launch {
                moveProductToList(listName, dialog, product)
            }
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Edits only product.details. The sheet is built the same way as moveProduct's, with the
     * expand and no-drag setup written inline.
     */
    private fun addNoteDialog(product: Product) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
        val dialogContainer = dialogView.findViewById<ViewGroup>(R.id.dialog_container)

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialogContainer.removeAllViews()
        val step1View = inflater.inflate(R.layout.dialog_add_note, dialogContainer, false)
        dialogContainer.addView(step1View)
        dialog.show()

        val btnClose = step1View.findViewById<ImageButton>(R.id.btn_close)
        val etDetails = step1View.findViewById<EditText>(R.id.product_details)
        val btnConfirm = step1View.findViewById<Button>(R.id.btn_confirm)
        val btnCancel = step1View.findViewById<Button>(R.id.btn_cancel)

        // Prefills the field with the current note, so confirming without typing saves the note
        // unchanged (after trimming).
        etDetails.setText(product.details)

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            clearNote(product, dialog)
        }

        btnConfirm.setOnClickListener {
            // The note is trimmed and written to the in-memory product before the save starts. The
            // category passed twice is the same value, because this dialog never changes the
            // category.
            val details = etDetails.text.toString().trim()
            val originalCategory = product.category
            product.details = details
            CoroutineScope(Dispatchers.IO).launch {
                saveProductFromAddNote(product, product.category, originalCategory)
            }
            // The sheet closes at once and does not wait for the background save to finish.
            dialog.dismiss()
        }
    }

    /** The note sheet's delete: clears the note, saves it and closes the sheet. */
    fun clearNote(product: Product, dialog: BottomSheetDialog) {
        // Captured for symmetry with the other save paths. Clearing a note does not change the
        // category, so both arguments match.
        val originalCategory = product.category
        product.details = ""
        CoroutineScope(Dispatchers.IO).launch {
            saveNoteCategories(product, product.category, originalCategory)
        }
        dialog.dismiss()
    }

    /**
     * Nested class with no access to adapter state. It re-reads the theme preference from
     * SharedPreferences on every bind.
     */
    class CategoryHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val categoryTitle: TextView = view.findViewById(R.id.category_title)

        fun bind(title: String) {
            categoryTitle.text = title

            // Get theme preference from SharedPreferences
            val prefs = itemView.context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
            // Any stored value other than "dark" or "light", including the "system" default,
            // follows the device's night-mode flag.
            val theme = prefs.getString("dark_mode", "system")

            // Determine if we should use dark theme based on preference
            val isDarkTheme = when (theme) {
                "dark" -> true
                "light" -> false
                else -> (itemView.resources.configuration.uiMode and
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
            }

            // Any non-empty value must be a color string that Color.parseColor accepts, such as
            // #RRGGBB. An empty result uses the altColor2 resource instead.
            val categoryColor = Constants.getCategoryColor(title, isDarkTheme)
            categoryTitle.setTextColor(
                if (categoryColor == ""){
                    ContextCompat.getColor(itemView.context, R.color.altColor2)
                } else {
                    Color.parseColor(categoryColor)
                }
            )
        }
    }

    /**
     * Inner class, so it reads the adapter's context, productList, isArchived and database
     * directly.
     */
    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val checkBox: CheckBox = view.findViewById(R.id.product_checkbox)
        private val productName: TextView = view.findViewById(R.id.product_name)
        private val productDetails: TextView = itemView.findViewById(R.id.product_details)
        private val productQuantity: TextView = view.findViewById(R.id.product_quantity)
        private val dragHandle: View = view.findViewById(R.id.drag_handle)
        private val dragPlaceholder: View = view.findViewById(R.id.drag_placeholder)

        /**
         * Checked rows get the strike-through flag, grey text and hidden details. Unchecked rows
         * clear only the strike-through bit and show details only when the details text is
         * non-empty. That means productDetails.text must already be set, as bind does before
         * calling this.
         */
        private fun applyStrikeStyle(checked: Boolean) {
            if (checked) {
                // done item
                productName.paintFlags = productName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productDetails.visibility = View.GONE
                productName.setTextColor(ContextCompat.getColor(context, R.color.altColor7))
            } else {
                // Clears only the strike-through bit. Any other paint flags on the TextView stay
                // as they are.
                productName.paintFlags = productName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                productDetails.visibility =
                    if (productDetails.text.isNotEmpty()) View.VISIBLE else View.GONE
                productName.setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
            }
        }

        private fun showEditDialog(product: Product) {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
            val dialogContainer = dialogView.findViewById<ViewGroup>(R.id.dialog_container)

            val dialog = BottomSheetDialog(context)
            dialog.setContentView(dialogView)
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.isDraggable = false
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            dialogContainer.removeAllViews()
            val editView = inflater.inflate(R.layout.dialog_edit_item, dialogContainer, false)
            dialogContainer.addView(editView)
            dialog.show()

            val allCategories = editView.findViewById<RecyclerView>(R.id.all_categories)
            val etCategory = editView.findViewById<EditText>(R.id.product_category)
            val tvTitle = editView.findViewById<TextView>(R.id.dialog_title)
            val etQuantity = editView.findViewById<EditText>(R.id.product_quantity)
            val spinnerUnit = editView.findViewById<Spinner>(R.id.spinner_unit)
            val btnClose = editView.findViewById<ImageButton>(R.id.btn_close)
            val btnConfirm = editView.findViewById<Button>(R.id.btn_confirm)
            editView.findViewById<LinearLayout>(R.id.layout_category).visibility = View.VISIBLE

            tvTitle.text = product.name

            // Whole quantities are shown without decimals
            val quantityText = if ((product.quantity ?: 0.0) % 1.0 == 0.0) {
                product.quantity?.toInt().toString()
            } else {
                product.quantity.toString()
            }
            etQuantity.setText(quantityText)

            // The spinner shows the values of Constants.units while product.unit is matched
            // against its keys. Both lists come from the same map, so a spinner position maps to
            // the key at the same index. onSaveEditClick relies on the same mapping.
            val unitAdapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                Constants.units.values.toList()
            )
            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerUnit.adapter = unitAdapter
            val unitIndex = Constants.units.keys.toList().indexOf(product.unit)
            if (unitIndex != -1) {
                spinnerUnit.setSelection(unitIndex)
            }

            // Default category always comes first
            val categories = getCategoriesInOrder(context).toMutableList()
            // Sorting is case-insensitive. Removing and re-adding the default category puts it
            // first, and adds it even when the stored order lacks it.
            categories.sortBy { it.lowercase() }
            categories.remove(Constants.defaultCategoryName)
            categories.add(0, Constants.defaultCategoryName)

            val categoryAdapter = CategoryIconAdapter(categories) { selectedCategory ->
                etCategory.setText(selectedCategory)
            }
            allCategories.layoutManager = LinearLayoutManager(context)
            allCategories.adapter = categoryAdapter
            allCategories.setHasFixedSize(true)
            // Posted so the click runs after layout, once row 0 has a view holder. This preselects
            // the default category through the adapter's callback.
            allCategories.post {
                allCategories.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
            }

            val categoryIndex = categories.indexOf(product.category)
            if (categoryIndex >= 0) {
                allCategories.scrollToPosition(categoryIndex)
                // This second posted click runs after the first one, so the product's own category
                // ends up in etCategory. If that row has no view holder yet,
                // findViewHolderForAdapterPosition returns null and the default choice stays.
                allCategories.post {
                    allCategories.findViewHolderForAdapterPosition(categoryIndex)?.itemView?.performClick()
                }
            }

            btnClose.setOnClickListener {
                dialog.dismiss()
            }

            btnConfirm.setOnClickListener { onSaveEditClick(etQuantity, tvTitle, spinnerUnit, etCategory, product, dialog) }

            dialog.show()
            // Makes the window background transparent so only the sheet layout's own background
            // shows.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        /**
         * Holders are reused, so every view property that depends on the product is set again on
         * each bind, including visibility, checkbox state, style and listeners.
         */
        fun bind(product: Product) {
            val details = product.details.trim()
            val quantity = product.quantity ?: 0.0
            val unit = product.unit.lowercase()

            productName.text = product.name
            productDetails.text = details

            // Hide details if empty
            productDetails.visibility = if (details.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Handle the colors of the unchecked and checked states of the checkbox
            val uncheckedColor = ContextCompat.getColor(context, R.color.altColor2)
            val checkedColor = ContextCompat.getColor(context, R.color.altColor7)

            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(checkedColor, uncheckedColor)
            )

            checkBox.buttonTintList = colorStateList

            // Handle quantity and units
            productQuantity.text = when {
                // Piece-like units are matched in lower case. A quantity of 1 shows nothing and 3
                // shows "x 3". Other units show the number followed by the unit as stored, for
                // example "1.5 kg".
                unit in listOf("pce", "pcs", "pièce", "piece") ->
                    if (quantity == 1.0) "" else "x ${formatNumber(quantity)}"
                else -> "${formatNumber(quantity)} ${product.unit}"
            }

            dragHandle.visibility = View.GONE
            dragPlaceholder.visibility = View.GONE

            // IMPORTANT: avoid re-entrancy while binding
            checkBox.setOnCheckedChangeListener(null)
            // Set while no listener is attached, so restoring the state of a reused holder does
            // not start a save or move rows.
            checkBox.isChecked = product.isChecked

            // IMPORTANT: keep visual "cancel" in sync on rebind
            applyStrikeStyle(product.isChecked)

            // isArchived is fixed for the whole adapter, so every holder gets the same setting.
            // onCheckedChanged also ignores changes when archived.
            if (isArchived) {
                checkBox.isClickable = false
                checkBox.isFocusable = false
            }

            checkBox.setOnCheckedChangeListener { _, checked -> onCheckedChanged(product, checked) }

            // A tap on the row flips the checkbox, and the listener attached above then runs
            // onCheckedChanged.
            itemView.setOnClickListener { onToggleCheckClick() }

            // Returning true from onItemLongClick consumes the long press, so no click follows it.
            itemView.setOnLongClickListener { onItemLongClick(product) }
        }

        /**
         * Saves the new state in the background, then moves the row within productList. Checking
         * appends the product under the checked header, creating that header when needed.
         * Unchecking puts it back directly under its category header, creating the header where
         * findInsertIndexForCategory says. Headers left with no matching products are removed
         * afterwards.
         */
        fun onCheckedChanged(product: Product, checked: Boolean) {
            if (!isArchived) {
                product.isChecked = checked
                applyStrikeStyle(checked)
                // The database update, the last-edit time and the cloud callback run in that order
                // on the IO dispatcher. The row move below does not wait for them.
                CoroutineScope(Dispatchers.IO).launch {
                    database.productDao().update(product)
                    listItemDao.updateLastEdit(product.listId, System.currentTimeMillis())
                    onSaveToCloud.invoke(product, false, "")
                }

                var position = productList.indexOfFirst {
                    it is CategoryGroupedProductItem.ProductItem && it.product.id == product.id
                }
                val category = product.category
                if (position != -1) {
                    productList.removeAt(position)
                }

                // Example: checking P1 in [H:A, P1, P2, H:Checked] removes it from index 1 and
                // appends it after the checked header, giving [H:A, P2, H:Checked, P1]. H:A stays
                // because P2 is still unchecked.
                if (checked) {
                    // Move the product to the end, under the checked header
                    val checkedHeaderIndex = productList.indexOfFirst {
                        it is CategoryGroupedProductItem.CategoryHeader &&
                                it.category == Constants.checkedCategoryName
                    }
                    if (checkedHeaderIndex == -1) {
                        productList.add(CategoryGroupedProductItem.CategoryHeader(Constants.checkedCategoryName))
                        // The removal is notified below, so the RecyclerView still counts that row.
                        notifyItemInserted(productList.size)
                    }
                    val newIndex = productList.size
                    productList.add(newIndex, CategoryGroupedProductItem.ProductItem(product))
                    notifyItemRemoved(position)
                    notifyItemInserted(newIndex)

                    // Drop the old category header once it has no unchecked products left
                    val hasUnchecked = productList.any {
                        it is CategoryGroupedProductItem.ProductItem &&
                                it.product.category == category && !it.product.isChecked
                    }
                    // The old header goes only when no unchecked product of its category remains.
                    // Checked products of that category do not keep it.
                    if (!hasUnchecked) {
                        val headerIndex = productList.indexOfFirst {
                            it is CategoryGroupedProductItem.CategoryHeader && it.category == category
                        }
                        if (headerIndex != -1) {
                            productList.removeAt(headerIndex)
                            notifyItemRemoved(headerIndex)
                        }
                    }
                } else {
                    // Move the product back under its own category header
                    var headerIndex = productList.indexOfFirst {
                        it is CategoryGroupedProductItem.CategoryHeader && it.category == category
                    }
                    if (headerIndex == -1) {
                        headerIndex = findInsertIndexForCategory(category)
                        position++
                        productList.add(headerIndex, CategoryGroupedProductItem.CategoryHeader(category))
                        notifyItemInserted(headerIndex)
                    }
                    val newIndex = headerIndex + 1
                    productList.add(newIndex, CategoryGroupedProductItem.ProductItem(product))
                    notifyItemRemoved(position)
                    notifyItemInserted(newIndex)

                    // Drop the trailing checked header once no checked products remain
                    val hasChecked = productList.any {
                        it is CategoryGroupedProductItem.ProductItem && it.product.isChecked
                    }
                    if (!hasChecked) {
                        val checkedHeaderIndex = productList.indexOfFirst {
                            it is CategoryGroupedProductItem.CategoryHeader &&
                                    it.category == Constants.checkedCategoryName
                        }
                        // The checked header is removed only while it is the last row, meaning
                        // nothing is listed under it.
                        if (checkedHeaderIndex != -1 && productList.size == checkedHeaderIndex + 1) {
                            productList.removeAt(checkedHeaderIndex)
                            notifyItemRemoved(checkedHeaderIndex)
                        }
                    }
                }
            }
            // Runs even for archived lists. It nudges the list by one pixel whenever more content
            // lies below.
            if (recyclerView.canScrollVertically(1)) {
                recyclerView.smoothScrollBy(0, 1)
            }
        }

        fun onToggleCheckClick() {
            if (!isArchived) {
                checkBox.isChecked = !checkBox.isChecked
            }
        }

        /**
         * On archived lists nothing opens, but the long press is still consumed.
         */
        fun onItemLongClick(product: Product): Boolean {
            if (!isArchived) {
                val titleView = LayoutInflater.from(context).inflate(R.layout.dialog_title, null)
                titleView.findViewById<TextView>(R.id.dialogTitle).text = product.name
                val options = arrayOf<CharSequence>(
                    context.getString(R.string.edit),
                    context.getString(R.string.add_note),
                    context.getString(R.string.move_to_another_list),
                    context.getString(R.string.remove_from_list)
                )
                AlertDialog.Builder(context)
                    .setCustomTitle(titleView)
                    .setItems(options) { _, which -> onOptionSelected(product, which) }
                    .show()
            }
            return true
        }

        /**
         * The which indexes follow the order of the options array built in onItemLongClick. Any
         * other value does nothing.
         */
        fun onOptionSelected(product: Product, which: Int) {
            when (which) {
                0 -> showEditDialog(product)
                1 -> addNoteDialog(product)
                2 -> moveProduct(product)
                3 -> deleteProduct(product)
            }
        }

        fun getProductDetails() = productDetails
    }

    /**
     * An empty quantity field saves nothing, and the sheet closes anyway. A comma is read as a
     * decimal point, so "1,5" becomes 1.5, and text that does not parse becomes 1.0. The name
     * comes from the title, which showEditDialog filled with product.name.
     */
    fun onSaveEditClick(etQuantity: EditText, tvTitle: TextView, spinnerUnit: Spinner, etCategory: EditText, product: Product, dialog: BottomSheetDialog) {
        val quantityInput = etQuantity.text.toString().trim()
        if (quantityInput.isNotEmpty()) {
            val newName = tvTitle.text.toString().trim()
            val newQuantity = quantityInput.replace(",", ".").toDoubleOrNull() ?: 1.0
            // Maps the spinner position back to the unit key through the same key order used to
            // fill the spinner.
            val newUnit = Constants.units.keys.toList()[spinnerUnit.selectedItemPosition]
            val newCategory = etCategory.text.toString()
            val originalCategory = product.category

            // Only quantities above zero are kept and persisted; zero or a negative value shows a
            // toast.
            if (newQuantity > 0.0) {
                product.name = newName
                product.quantity = newQuantity
                product.unit = newUnit
                product.category = newCategory

                CoroutineScope(Dispatchers.IO).launch {
                    saveEditedProduct(product, newCategory, originalCategory)
                }
            } else {
                Toast.makeText(context, context.getString(R.string.invalid_quantity), Toast.LENGTH_SHORT).show()
            }
        }
        dialog.dismiss()
    }

    /**
     * The when has no else branch, so these two subclasses cover every CategoryGroupedProductItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (productList[position]) {
            is CategoryGroupedProductItem.CategoryHeader -> TYPE_HEADER
            is CategoryGroupedProductItem.ProductItem -> TYPE_PRODUCT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_category_header, parent, false)
                CategoryHeaderViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.product_item, parent, false)
                ProductViewHolder(view)
            }
        }
    }

    /**
     * Binds first, then applies or clears the highlight. Recycled views may still carry alpha or a
     * background from an earlier highlight.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = productList[position]
        when (item) {
            is CategoryGroupedProductItem.CategoryHeader ->
                (holder as CategoryHeaderViewHolder).bind(item.category)
            is CategoryGroupedProductItem.ProductItem ->
                (holder as ProductViewHolder).bind(item.product)
        }

        val view = holder.itemView

        // The row at lastAddedIndex fades in over 500 ms and keeps the highlight color for 1000
        // ms. Resetting lastAddedIndex to -1 means a later rebind of the same position shows no
        // effect.
        if (position == lastAddedIndex) {
            view.alpha = 0f
            view.animate()
                .alpha(1f)
                .setDuration(500)
                .start()

            // Set background highlight
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.altColor5))

            // Remove highlight after delay
            view.postDelayed({
                view.setBackgroundColor(Color.TRANSPARENT)
            }, 1000) // 1 second

            // Clean up
            lastAddedIndex = -1
        } else {
            // Ensure no flash effect on other items
            view.alpha = 1f
            view.setBackgroundColor(Color.TRANSPARENT)
        }

    }

    override fun getItemCount(): Int = productList.size

    /**
     * Prints up to eight decimal places without trailing zeros, so 2.0 gives "2" and 1.25 gives
     * "1.25". DecimalFormat uses the default locale's symbols, so a French locale shows "1,25".
     */
    private fun formatNumber(value: Double): String {
        val format = DecimalFormat("#.########")
        return format.format(value)
    }

    /**
     * Removes the row and, when it was the last one of its group, the group's header, then deletes
     * the product in the background. With sync set to false the cloud callback is skipped. A
     * product that is not in the list is still deleted from the database.
     */
    fun deleteProduct(product: Product, sync: Boolean = true) {
        val position = productList.indexOfFirst { it is CategoryGroupedProductItem.ProductItem && it.product.id == product.id }
        val headerCategory = if (product.isChecked) {
            Constants.checkedCategoryName
        } else {
            product.category
        }

        // Remove the product item if found
        if (position != -1) {
            productList.removeAt(position)
            notifyItemRemoved(position)
        }

        // Check if the corresponding category header should be removed
        val shouldRemoveHeader = if (product.isChecked) {
            getCheckedItemCount() == 0  // Remove only if no checked items remain
        } else {
            productList.none { it is CategoryGroupedProductItem.ProductItem && it.product.category == headerCategory && !it.product.isChecked }
        }

        if (shouldRemoveHeader) {
            val headerIndex = productList.indexOfFirst { it is CategoryGroupedProductItem.CategoryHeader && it.category == headerCategory }
            if (headerIndex != -1) {
                productList.removeAt(headerIndex)
                notifyItemRemoved(headerIndex)
            }
        }

        if (recyclerView.canScrollVertically(1)) {
            recyclerView.smoothScrollBy(0, 1)
        }


        // The database delete, the last-edit time and the optional cloud callback run in order on
        // the IO dispatcher, after the rows are already gone.
        CoroutineScope(Dispatchers.IO).launch {
            database.productDao().delete(product)

            listItemDao.updateLastEdit(product.listId, System.currentTimeMillis())
            if(sync){
                onSaveToCloud.invoke(product, true, "")
            }
            withContext(Dispatchers.Main) {
                Log.d("deleteProduct", "Product ${product.id} deleted")
            }
        }
    }


    /**
     * Refreshes a product row after an edit. If the product stays unchecked in the same category,
     * or was checked and is still checked, the row is replaced in place. Otherwise the row is
     * removed, its old header is dropped when it has no matching products left, and addProduct
     * reinserts the product where it now belongs. A null originalCategory never matches, so an
     * unchecked product takes the remove-and-reinsert path.
     */
    suspend fun updateProduct(product: Product, originalCategory: String?) {
        val originalItem = productList
            .filterIsInstance<CategoryGroupedProductItem.ProductItem>()
            .find { it.product.id == product.id }
        val index = originalItem?.let { productList.indexOf(it) } ?: -1
        val wasChecked = originalItem?.product?.isChecked == true
        // Returns without any change, including the timestamp update, when the product is not
        // among the rows.
        if (index < 0 || index >= productList.size) return

        if (originalCategory == product.category && !product.isChecked) {
            productList[index] = CategoryGroupedProductItem.ProductItem(product) // Update item
            notifyItemChanged(index)
        }else if(product.isChecked && wasChecked){
            productList[index] = CategoryGroupedProductItem.ProductItem(product) // Update item
            notifyItemChanged(index)
        } else {
            // Category changed, move the product
            productList.removeAt(index) // Remove from current position

            // Check if category header should be removed
            val shouldRemoveCategory = productList.none {
                it is CategoryGroupedProductItem.ProductItem &&
                        ((it.product.category == originalCategory && !it.product.isChecked) ||
                                (originalCategory == Constants.checkedCategoryName && it.product.isChecked))

            }

            if (shouldRemoveCategory) {
                // Find and remove category header
                val headerIndex = productList.indexOfFirst {
                    it is CategoryGroupedProductItem.CategoryHeader && it.category == originalCategory
                }
                if (headerIndex >= 0 && headerIndex < productList.size) {
                    productList.removeAt(headerIndex)
                    notifyItemRangeRemoved(headerIndex, 2)
                }
            } else {
                notifyItemRemoved(index)
            }

            // Insert the product in the new category
            addProduct(product)
        }
        try {
            listItemDao.updateLastEdit(product.listId, System.currentTimeMillis())
        } catch (e: Exception) {
            Log.e("updateProduct", "Erreur DAO updateLastEdit : ${e.message}")
        }
    }

    /**
     * The stored order is a single string of category names separated by semicolons, for example
     * "A;B;C" gives [A, B, C]. A missing or empty value falls back to the language's built-in
     * list.
     */
    private fun getCategoriesInOrder(context: Context): List<String> {
        val prefs = context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
        val storedOrder = prefs.getString("category_order", "")
        return if (!storedOrder.isNullOrEmpty()) {
            storedOrder.split(";")
        } else {
            getCategories()
        }
    }

    fun getCategories(): List<String> {
        // Only the language code is compared, so any French or English region matches. Every other
        // language uses the French list.
        val locale = Locale.getDefault().language

        return when (locale) {
            "fr" -> Constants.CATEGORIES_FR
            "en" -> Constants.CATEGORIES_EN
            else -> Constants.CATEGORIES_FR // fallback
        }
    }
    /**
     * Counts checked product rows currently in productList, not products stored in the database.
     */
    fun getCheckedItemCount(): Int {
        return productList.count { it is CategoryGroupedProductItem.ProductItem && it.product.isChecked }
    }


}
