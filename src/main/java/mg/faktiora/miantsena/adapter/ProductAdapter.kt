/*
 * Shows one shopping list's products in a RecyclerView and keeps unchecked rows above checked
 * rows, writing reorders back through the product and list DAOs. Taps, checkbox changes and the
 * drag handle go through ProductViewHolder, which moves the product inside productList, renumbers
 * every position and then saves on an IO coroutine. A long press opens a menu that leads to the
 * edit, note, move and delete bottom sheets. productList is changed on the main thread, and
 * updateAllProductsInDatabase takes its sorted snapshot there before writing from the calling
 * dispatcher. The companion formats quantities and opens every bottom sheet fully expanded.
 */
package mg.faktiora.miantsena.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mg.faktiora.miantsena.R
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants

/**
 * Adapter over a mutable product list kept with unchecked rows first and checked rows last,
 * persisting order through the DAOs. When isArchived is true, rows cannot be toggled, edited or
 * dragged. onSaveToCloud gets the product, true only on deletion, and the target list's cloud id on
 * a move (empty otherwise).
 */
class ProductAdapter(
    internal val productList: MutableList<Product>,
    private val isArchived: Boolean = false,
    private val recyclerView: RecyclerView,
    private val touchHelper: ItemTouchHelper,
    internal val onSaveToCloud: (Product, Boolean, String) -> Unit
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Taken from the RecyclerView and used for preferences, colors, strings and every dialog this
     * adapter inflates.
     */
    internal val context = recyclerView.context
    /**
     * Index of the row to fade in and highlight on its next bind. addProduct sets it, and
     * onBindViewHolder sets it to -1 once that row is highlighted; null and -1 both match no row.
     */
    private var lastAddedIndex: Int? = null
    /**
     * Both DAOs are internal, and the adapter itself is passed as this@ProductAdapter to helpers
     * such as saveProductFromEditDialog.
     */
    internal val database = MiantsenaDatabase.getInstance(context)
    internal val productDao = database.productDao()
    internal val listItemDao = database.listItemDao()

    /**
     * Holders are recycled, so bind resets every view, listener and style for the product now at
     * that position.
     */
    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = itemView.findViewById(R.id.product_checkbox)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val productDetails: TextView = itemView.findViewById(R.id.product_details)
        val productQuantity: TextView = itemView.findViewById(R.id.product_quantity)
        val dragHandle: ImageView = itemView.findViewById(R.id.drag_handle)
        val dragPlaceholder: ImageView = itemView.findViewById(R.id.drag_placeholder)

        fun bind(position: Int) {
            val product = productList[position]
            val productDetail = product.details.trim()

            productName.text = product.name
            productDetails.text = productDetail
            // Details are trimmed first, so a note of only spaces hides the line instead of
            // leaving an empty gap.
            if (productDetail.isNotEmpty()) {
                productDetails.visibility = View.VISIBLE
            } else {
                productDetails.visibility = View.GONE
            }

            // The preference is read on every bind. "system", a missing key or any other value
            // falls through to the device night-mode bit. For example, "light" gives false even
            // when the system is in night mode.
            val prefs = context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
            val darkModePref = prefs.getString("dark_mode", "system") // "system", "light", "dark"
            val isDark = when (darkModePref) {
                "dark" -> true
                "light" -> false
                else -> (itemView.resources.configuration.uiMode and
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
            }

            val hexColor = Constants.getCategoryColor(product.category, isDark)
            // An empty string from getCategoryColor means no category color, so altColor3 is used
            // instead of parsing.
            val color = if (hexColor == "") {
                ContextCompat.getColor(context, R.color.altColor3)
            } else {
                Color.parseColor(hexColor)
            }
            // ColorStateList uses the first state that matches, so checked boxes take altColor7
            // and unchecked boxes take the category color.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.altColor7),
                color
            )
            checkBox.buttonTintList = ColorStateList(states, colors)

            // Display quantity
            productQuantity.text = quantityText(product)

            // These listeners are set again on each bind so they capture this product and holder
            // and not the ones bound earlier.
            itemView.setOnClickListener { toggleCheckOnClick() }
            itemView.setOnLongClickListener { onItemLongClick(product) }
            dragHandle.setOnTouchListener { view, event -> onDragTouch(view, event) }

            applyStrikeStyle(product.isChecked)
            // The old listener is removed before isChecked is set. Otherwise restoring a recycled
            // checkbox would run onCheckedChanged and move rows while binding.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = product.isChecked
            // Keeps the stored order field equal to the row's current index.
            product.position = position

            // The flag belongs to the whole adapter, so in an archived list every holder gets a
            // non-clickable checkbox.
            if (isArchived) {
                checkBox.isClickable = false
                checkBox.isFocusable = false
            }

            checkBox.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(product, isChecked) }
        }

        // The checkbox change fires the listener set in bind, so a row tap takes the same path as
        // a direct checkbox tap.
        fun toggleCheckOnClick() {
            if (!isArchived) {
                checkBox.isChecked = !checkBox.isChecked
            }
        }

        // Starts the ItemTouchHelper drag as soon as the handle is pressed, with no long-press
        // delay. Returning true consumes every event on the handle, so it never reaches the row's
        // click listeners.
        fun onDragTouch(view: View, event: MotionEvent): Boolean {
            if (!isArchived && event.action == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(this)
                view.performClick()
            }
            return true
        }

        // Uses adapterPosition instead of the position from bind because earlier moves may have
        // shifted this row. NO_POSITION returns before any change and before the cloud callback.
        fun onCheckedChanged(product: Product, isChecked: Boolean) {
            if (!isArchived) {
                val currentPosition = adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return
                product.isChecked = isChecked
                // The row is removed first, so both target indices below are computed on the
                // shortened list.
                productList.removeAt(currentPosition)

                if (isChecked) {
                    // Move to the bottom of the list
                    product.position = productList.size
                    // Checking sends the row to the end. For example, with 5 rows and row 1
                    // checked, the list shrinks to 4, the product gets position 4, and it moves
                    // from 1 to 4.
                    productList.add(product)
                    notifyItemMoved(currentPosition, productList.size - 1)
                    // When the top row leaves, the list is scrolled back to index 0 so the view
                    // still starts at the top.
                    if (currentPosition == 0) {
                        recyclerView.scrollToPosition(0)
                    }
                } else {
                    // Move back to the last unchecked position (before the first checked item)
                    val indexToReinsert = productList.size - productList.count { it.isChecked }
                    // Relies on checked rows all sitting at the end. The index equals the number
                    // of unchecked rows left, so the product lands just above the first checked
                    // row. For example, 4 remaining rows with 2 checked give index 2.
                    productList.add(indexToReinsert, product)
                    notifyItemMoved(currentPosition, indexToReinsert)
                }
                // updateAllProductsInDatabase sorts by position, so every index is renumbered
                // before saving.
                productList.forEachIndexed { index, p -> p.position = index } // Keep the stored order as shown
                applyStrikeStyle(isChecked)
                // The save runs in a new IO scope that is not tied to any lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    updateAllProductsInDatabase()
                }
            }
            // Nudges the list by one pixel, but only when it can still scroll down.
            if (recyclerView.canScrollVertically(1)) recyclerView.smoothScrollBy(0, 1)
            // Runs even for archived lists, with false and an empty cloud id.
            onSaveToCloud(product, false, "")
        }

        // Checked rows get strike-through, altColor7 text and hidden details. Their drag handle is
        // swapped for a placeholder, so they offer no handle to start a drag.
        private fun applyStrikeStyle(isChecked: Boolean) {
            if (isChecked) {
                productName.paintFlags = productName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                productDetails.visibility = View.GONE
                dragHandle.visibility = View.GONE
                dragPlaceholder.visibility = View.VISIBLE
                productName.setTextColor(ContextCompat.getColor(context, R.color.altColor7))
            } else {
                // Only the strike flag is cleared; any other paint flags on the name stay set.
                productName.paintFlags = productName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                productDetails.visibility =
                    if (productDetails.text.isEmpty()) View.GONE else View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                dragPlaceholder.visibility = View.GONE
                productName.setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
            }
        }
    }

    /**
     * Always returns true, so the long press is consumed even in an archived list where no menu
     * opens.
     */
    fun onItemLongClick(product: Product): Boolean {
        if (!isArchived) {
            val titleView = LayoutInflater.from(context).inflate(R.layout.dialog_title, null)
            titleView.findViewById<TextView>(R.id.dialogTitle).text = product.name
            // The order of this array must match the indices in the when below. Reordering one
            // without the other sends a choice to the wrong action.
            val options = arrayOf(
                context.getString(R.string.edit_quantity),
                context.getString(R.string.add_note),
                context.getString(R.string.move_to_another_list),
                context.getString(R.string.remove_from_list)
            )
            AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> showEditDialog(product)
                        1 -> addNoteDialog(product)
                        2 -> moveProduct(product)
                        3 -> deleteProduct(product)
                    }
                }
                .create()
                .show()
        }

        return true
    }
    /**
     * Builds the edit bottom sheet and shows it before looking up its views. The category row is
     * hidden, but categoryEdit is still filled by the category picker and read on confirm.
     */
    private fun showEditDialog(product: Product) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
        val container = dialogView.findViewById<ViewGroup>(R.id.dialog_container)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener { expandEditSheet(it) }
        container.removeAllViews()

        val editProductLayout = inflater.inflate(R.layout.dialog_edit_item, container, false)
        container.addView(editProductLayout)
        dialog.show()

        val allCategories = editProductLayout.findViewById<RecyclerView>(R.id.all_categories)
        val categoryEdit = editProductLayout.findViewById<EditText>(R.id.product_category)
        val dialogTitle = editProductLayout.findViewById<TextView>(R.id.dialog_title)
        val quantityEdit = editProductLayout.findViewById<EditText>(R.id.product_quantity)
        val unitSpinner = editProductLayout.findViewById<Spinner>(R.id.spinner_unit)
        val closeButton = editProductLayout.findViewById<ImageButton>(R.id.btn_close)
        val confirmButton = editProductLayout.findViewById<Button>(R.id.btn_confirm)
        val layoutCategory = editProductLayout.findViewById<LinearLayout>(R.id.layout_category)

        layoutCategory.visibility = View.GONE

        dialogTitle.text = product.name
        // A null quantity leaves the field empty. Otherwise formatNumber trims trailing zeros, so
        // 2.0 shows as "2".
        quantityEdit.setText(product.quantity?.let { formatNumber(it) })
        // The spinner shows the values of Constants.units, while the stored unit is a key.
        // Selection works only because keys and values are listed in the same map order.
        val unitList = Constants.units.values.toList()
        val spinnerAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            unitList
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        unitSpinner.adapter = spinnerAdapter

        val unitKeys = Constants.units.keys.toList()
        // If the product's unit is not a key, the index is -1 and the spinner keeps its default
        // first entry.
        val selectedIndex = unitKeys.indexOf(product.unit)

        if (selectedIndex != -1) {
            unitSpinner.setSelection(selectedIndex)
        }

        // Load categories in order
        val categories = getCategoriesInOrder(context).toMutableList()
            .apply {
                // The list is sorted case-insensitively, then the default category is removed and
                // put first. For example, "Fruits", "bakery" and the default become default,
                // "bakery", "Fruits".
                sortBy { it.lowercase() }
                remove(Constants.defaultCategoryName)
                add(0, Constants.defaultCategoryName)
            }

        val categoryAdapter =
            CategoryIconAdapter(categories) { selected ->
                categoryEdit.setText(selected)
            }
        allCategories.layoutManager = LinearLayoutManager(context)
        allCategories.adapter = categoryAdapter
        allCategories.setHasFixedSize(true)

        // Posted so it runs after layout. Before layout, clickFirstItem finds no holder at index 0
        // and does nothing.
        allCategories.post {
            clickFirstItem(allCategories)
        }

        // If the product's category is in the list, it is selected in a later post, which runs
        // after the first-item click.
        val matchIndex = categories.indexOf(product.category)
        if (matchIndex >= 0) {
            allCategories.post { categoryAdapter.selectItem(matchIndex) }
        }

        // Close dialog
        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        confirmButton.setOnClickListener { onEditConfirm(quantityEdit, dialogTitle, unitSpinner, categoryEdit, product, dialog) }
    }

    /**
     * An empty quantity field closes the sheet without saving. A comma is read as the decimal
     * point, so "1,5" gives 1.5, and text that does not parse gives 1.0.
     */
    fun onEditConfirm(quantityEdit: EditText, dialogTitle: TextView, unitSpinner: Spinner, categoryEdit: EditText, product: Product, dialog: BottomSheetDialog) {
        val quantityText = quantityEdit.text.toString().trim()
        if (quantityText.isNotEmpty()) {
            // The title view was filled with product.name, so this keeps the current name.
            val newName = dialogTitle.text.toString().trim()
            val newQuantity = quantityText.replace(",", ".").toDoubleOrNull() ?: 1.0
            // The spinner position indexes the unit keys, which relies on the same key and value
            // order used to fill it.
            val selectedUnit = Constants.units.keys.toList()[unitSpinner.selectedItemPosition]
            val newCategory = categoryEdit.text.toString()

            // Only a positive quantity is kept, written to the database and rebound.
            if (newQuantity > 0.0) {
                // Zero or a negative quantity changes nothing and shows a toast; the sheet is
                // closed either way.
                product.name = newName
                product.quantity = newQuantity
                product.unit = selectedUnit
                product.category = newCategory

                // The database write runs on IO, while updateProduct refreshes the visible row at
                // once on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    saveProductFromEditDialog(this@ProductAdapter, product)
                }
                updateProduct(product)
            } else Toast.makeText(context, context.getString(R.string.invalid_quantity), Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }

    /**
     * Lists the lists the product can move to. listName is a mutable holder that starts empty; the
     * callback given to ListIconAdapter fills it, and moveProductToList reads it when the add
     * button is pressed.
     */
    fun moveProduct(product: Product) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
        val container = dialogView.findViewById<ViewGroup>(R.id.dialog_container)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener { expandMoveSheet(it) }
        container.removeAllViews()

        val dialogLayout = inflater.inflate(R.layout.dialog_add_list_product_database, container, false)
        container.addView(dialogLayout)
        dialog.show()

        val productName = dialogLayout.findViewById<TextView>(R.id.product_name)
        val closeButton = dialogLayout.findViewById<ImageButton>(R.id.btn_close)
        val addButton = dialogLayout.findViewById<Button>(R.id.btn_add)
        val allLists = dialogLayout.findViewById<RecyclerView>(R.id.recycler_all_lists)
        val listName = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }

        CoroutineScope(Dispatchers.Main).launch {
            val listDao = database.listItemDao()
            // Active lists come before recommended ones, so distinctBy keeps the active copy of a
            // list that appears in both. The product's own list is filtered out first.
            val recommendedLists = listDao.getActiveLists() + listDao.getRecommendLists()

            val filteredLists = recommendedLists.filterNot { it.id == product.listId }

            val uniqueLists = filteredLists
                .distinctBy { it.id }

            // With no other list to pick, the sheet is dismissed right away. Otherwise the first
            // list is preselected.
            if (uniqueLists.isNotEmpty()) {
                val adapter = ListIconAdapter(uniqueLists, ProductAdapterMoveNameCallback(listName))
                allLists.layoutManager = LinearLayoutManager(context)
                allLists.adapter = adapter
                adapter.selectItem(0)
                allLists.visibility = View.VISIBLE
            } else dialog.dismiss()
        }

        productName.text = product.name

        // Every press starts its own IO coroutine with the same product, sheet and name holder.
        addButton.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch { moveProductToList(this@ProductAdapter, listName, dialog, product) }
        }

        // Close dialog
        closeButton.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = productList.size

    /**
     * Inflated against the parent without attaching, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_item, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * The highlighted row fades in over 500 ms on altColor5, which is cleared after 1000 ms.
     * Setting lastAddedIndex to -1 limits this to one bind. All other rows reset alpha and
     * background, because a recycled holder may still carry them.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(position)
        // Check if this is the newly added item that still needs highlighting
        if (position == lastAddedIndex) {
            holder.itemView.alpha = 0f // Start fully transparent
            holder.itemView.animate()
                .alpha(1f)
                .setDuration(500) // Smooth fade-in effect
                .start()

            // Apply background highlight effect
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.altColor5)
            )
            // Remove highlight after 1 second
            holder.itemView.postDelayed({
                // Transparent removes the highlight.
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }, 1000)
            lastAddedIndex = -1
            return
        }
        // Ensure all other items remain normal
        holder.itemView.alpha = 1f
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Mutates the list and notifies the adapter, so it must run on the main thread; it suspends
     * only for the database save. A name already in the list, ignoring case, returns -1 with no
     * change. If updateUi is false, nothing is notified and the caller must refresh the view.
     */
    suspend fun addProduct(product: Product, updateUi: Boolean = true): Int {
        if (productList.any { it.name.equals(product.name, ignoreCase = true) }) {
            return -1 // Prevent adding duplicate
        }

        // A checked product goes to the end. It sets lastAddedIndex to null, so there is no
        // highlight and no scroll.
        val index = if (product.isChecked) {
            productList.add(product)
            lastAddedIndex = null // new item goes to bottom, nothing jumps
            (productList.size - 1)
                .also {
                    if (updateUi) {
                        notifyItemInserted(productList.indices.last)
                    }
                }
        } else {
            // If it's not checked, insert at the top of unchecked items
            val insertPosition = productList.indexOfFirst { it.isChecked }
            // With no checked rows, the product goes to the end and is highlighted there.
            if (insertPosition == -1) {
                // If no checked items exist, add to the end of the list
                productList.add(product)
                lastAddedIndex = productList.lastIndex
                (productList.size - 1)
                    .also {
                        if (updateUi) {
                            notifyItemInserted(productList.indices.last)
                        }
                    }
            } else {
                // Insert at the top of unchecked items
                lastAddedIndex = insertPosition
                // Inserted at the first checked row's index, which is just after the last
                // unchecked row. For example, A, B, C✓ plus D gives A, B, D, C✓ and returns 2.
                productList.add(insertPosition, product)
                insertPosition.also {
                    if (updateUi) {
                        notifyItemInserted(insertPosition)
                    }
                }
            }
        }

        // Update the database with the new sorting order
        updateAllProductsInDatabase()

        // lastAddedIndex is non-null only after an unchecked insert. The scroll is posted so it
        // runs after the insertion has been laid out.
        if (recyclerView.canScrollVertically(1) && updateUi && lastAddedIndex != null) {
            recyclerView.post {
                scrollToBottom()
            }
        }
        return index
    }

    /**
     * Matches by name ignoring case, the same rule addProduct uses for duplicates. The database
     * delete and cloud callback run even when no row matched. Here onSaveToCloud is called from
     * the IO dispatcher.
     */
    fun deleteProduct(product: Product, sync: Boolean = true) {
        val index = productList.indexOfFirst { it.name.equals(product.name, ignoreCase = true) }
        if (index != -1) {
            productList.removeAt(index)
            notifyItemRemoved(index)
        }
        if (recyclerView.canScrollVertically(1)) recyclerView.smoothScrollBy(0, 1)
        CoroutineScope(Dispatchers.IO).launch {
            productDao.delete(product)
            if (sync) onSaveToCloud(product, true, "")
            withContext(Dispatchers.Main) {
                Log.d("ProductAdapter", "Product deleted: ${product.name}")
            }
        }
    }

    /**
     * The list is copied and sorted on Main, then each product is written with its index as
     * position. originalPosition is set only when the DAO's lastCheckedPosition for the list
     * equals the list size. For example, with 4 products it is set only if the DAO returns 4.
     */
    internal suspend fun updateAllProductsInDatabase(updateOriginalPosition: Boolean = true) {
        val sortedProducts = withContext(Dispatchers.Main) { productList.sortedBy { it.position } }
        sortedProducts.forEachIndexed { index, product ->
            if (updateOriginalPosition) {
                val numberVisibleItems =
                    productDao.lastCheckedPosition(product.listId)
                if (numberVisibleItems == sortedProducts.size) {
                    product.originalPosition = index
                }
            }
            product.position = index
            productDao.update(product)
        }
        // Update list's last edit time
        sortedProducts.firstOrNull()?.let { firstProduct ->
            listItemDao.updateLastEdit(firstProduct.listId, System.currentTimeMillis())
        }
    }

    /**
     * Scrolls toward the end of the list.
     */
    private fun scrollToBottom() {
        recyclerView.smoothScrollToPosition(productList.size)
    }

    /**
     * Swaps two neighbouring rows during a drag and renumbers positions in memory only; nothing is
     * saved until onItemDrop.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(productList, fromPosition, toPosition) // Reorder list
        productList.forEachIndexed { index, product -> product.position = index } // Keep the stored order as shown
        notifyItemMoved(fromPosition, toPosition) // Notify adapter
    }

    /**
     * Scans from the bottom and moves at most one unchecked row. It picks the first unchecked row
     * found below index lastCheckedPosition − 1 and moves it to that index, clamped at 0. For
     * example, a DAO value of 3 moves an unchecked row at index 4 to index 2. The list change runs
     * on Main, and all positions are then saved.
     */
    fun onItemDrop() {
        // Move an unchecked item dropped below the checked ones back above them
        CoroutineScope(Dispatchers.IO).launch {
            for (i in productList.size - 1 downTo 0) {
                val product = productList[i]
                val numberVisibleItems = productDao.lastCheckedPosition(product.listId)
                val lastUncheckedIndex = numberVisibleItems - 1
                if (i > lastUncheckedIndex && !product.isChecked) {
                    withContext(Dispatchers.Main) {
                        val target = lastUncheckedIndex.coerceAtLeast(0)
                        productList.removeAt(i)
                        productList.add(target, product)
                        notifyItemMoved(i, target)
                    }
                    break
                }
            }
            updateAllProductsInDatabase()
        }
    }

    /**
     * Indices outside the list are ignored. It sends no notification, so callers must send their
     * own.
     */
    fun removeProductAt(position: Int) {
        if (position in 0..<productList.size) {
            productList.removeAt(position)
        }
    }

    /**
     * Finds the row by exact, case-sensitive name and copies details, quantity and unit into it. A
     * change of checked state also moves the row, the same way onCheckedChanged does.
     */
    fun updateProduct(product: Product) {
        // Find index using product name as unique identifier
        val index = productList.indexOfFirst { it.name == product.name }

        if (index != -1) {
            val existingProduct = productList[index]

            existingProduct.details = product.details
            existingProduct.quantity = product.quantity
            existingProduct.unit = product.unit

            if (existingProduct.isChecked != product.isChecked) {
                // Update checked status first
                existingProduct.isChecked = product.isChecked
                notifyItemChanged(index)

                if (existingProduct.isChecked) {
                    // Move to bottom
                    productList.removeAt(index)
                    productList.add(existingProduct)
                    notifyItemMoved(index, productList.size - 1)
                } else {
                    // Move to just above the first checked item
                    val insertPosition = productList.size - productList.count { it.isChecked } - 1
                    // The count is taken before removal, while the row is already unchecked. For
                    // example, A, B, C, D✓ with C just unchecked gives 4 − 1 − 1 = 2, so C goes
                    // back between B and D.
                    productList.removeAt(index)
                    productList.add(insertPosition, product)
                    notifyItemMoved(index, insertPosition)
                }
            } else {
                // Just update the UI if checked state is unchanged
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Empties the note, saves on IO, refreshes the row through updateProduct and closes the sheet.
     */
    fun clearNote(product: Product, dialog: BottomSheetDialog, view: View) {
        product.details = ""
        CoroutineScope(Dispatchers.IO).launch {
            saveClearedNote(this@ProductAdapter, product)
        }
        updateProduct(product)
        dialog.dismiss()
    }

    /**
     * The note is trimmed before saving, so a note of only spaces is stored empty.
     */
    private fun saveNote(noteEditText: EditText, product: Product, dialog: BottomSheetDialog, view: View) {
        // Store the note
        product.details = noteEditText.text.toString().trim()
        CoroutineScope(Dispatchers.IO).launch {
            saveNoteFromAddDialog(this@ProductAdapter, product)
        }
        updateProduct(product)
        dialog.dismiss()
    }

    private fun dismissNoteDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }
    /**
     * The btn_cancel button clears the note, btn_confirm saves it, and the close button only
     * dismisses the sheet.
     */
    private fun addNoteDialog(product: Product) {
        // Create & show the dialog full screen
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_step_container, null)
        val container = dialogView.findViewById<ViewGroup>(R.id.dialog_container)
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener { expandNoteSheet(it) }
        container.removeAllViews()

        val noteDialog = inflater.inflate(R.layout.dialog_add_note, container, false)
        container.addView(noteDialog)
        dialog.show()

        val closeButton = noteDialog.findViewById<ImageButton>(R.id.btn_close)
        val noteEditText = noteDialog.findViewById<EditText>(R.id.product_details)
        val addNoteButton = noteDialog.findViewById<Button>(R.id.btn_confirm)
        val deleteNoteButton = noteDialog.findViewById<Button>(R.id.btn_cancel)

        noteEditText.setText(product.details)

        closeButton.setOnClickListener {
            dismissNoteDialog(dialog, it)
        }
        deleteNoteButton.setOnClickListener {
            clearNote(product, dialog, it)
        }
        addNoteButton.setOnClickListener {
            saveNote(noteEditText, product, dialog, it)
        }
    }

    /**
     * A saved order is a ";"-separated string, so "A;B" gives A and B. A missing or empty value
     * falls back to the locale defaults.
     */
    private fun getCategoriesInOrder(context: Context): List<String> {
        val prefs = context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
        val savedOrder = prefs.getString("category_order", "") ?: ""

        return if (savedOrder.isNotEmpty()) {
            savedOrder.split(";")
        } else {
            getCategories()
        }
    }

    /**
     * Picks by language code; any language other than "fr" or "en" gets the French list.
     */
    fun getCategories(): List<String> {
        return when (Locale.getDefault().language) {
            "fr" -> Constants.CATEGORIES_FR
            "en" -> Constants.CATEGORIES_EN
            else -> Constants.CATEGORIES_FR // Default to French if the language isn't EN or FR
        }
    }

    private fun expandEditSheet(dialog: DialogInterface) { expandSheet(dialog) }

    private fun expandNoteSheet(dialog: DialogInterface) { expandSheet(dialog) }

    /**
     * Returns null and clicks nothing when no holder is bound at index 0.
     */
    private fun clickFirstItem(recyclerView: RecyclerView) =
        recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()

    /**
     * These helpers use no adapter state, so they are called without an instance.
     */
    companion object {
        /** What a row shows of the quantity and unit; the list sent by message shows the same. */
        fun quantityText(product: Product): String {
            // The unit is lowercased only for the piece check. A null quantity counts as 0. For
            // example, 3.0 in "pcs" gives "x 3", 1.0 in "pce" gives an empty string, and 0.5 "kg"
            // gives "0.5 kg".
            val productUnit = product.unit.lowercase()
            val productQty = product.quantity ?: 0.0
            return when {
                productUnit in setOf("pce", "pcs", "pi\u00e8ce", "piece") -> if (productQty != 1.0) "x ${formatNumber(productQty)}" else ""
                else -> "${formatNumber(productQty)} ${product.unit}"
            }
        }

        // Shows up to eight decimals and drops trailing zeros. DecimalFormat follows the default
        // locale, so 1.5 may appear as "1,5"; onEditConfirm turns a comma back into a dot.
        private fun formatNumber(number: Double): String {
            val decimalFormat = DecimalFormat("#.########")
            return decimalFormat.format(number)
        }

        // The cast only succeeds for a BottomSheetDialog; every show listener in this adapter
        // passes one. The sheet opens fully expanded, skips the collapsed state and cannot be
        // dragged down. If the Material sheet view is not found, nothing changes.
        fun expandSheet(dialog: DialogInterface) {
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
    }

    private fun expandMoveSheet(dialog: DialogInterface) { expandSheet(dialog) }

    /**
     * Does nothing but dismiss when listName is empty or no list has that name. The copy takes the
     * target list's lastCheckedPosition plus one as both positions; for example, 5 gives 6.
     */
    private fun onMoveConfirm(adapter: ProductAdapter,
                              listName: String,
                              dialog: BottomSheetDialog,
                              product: Product,
                              view: View) {
        CoroutineScope(Dispatchers.IO).launch {
            if (listName.isNotEmpty()) {
                val listDao = database.listItemDao()
                listDao.getListByName(listName)?.let { moveToList ->
                    // Move & get new position
                    val productDao = database.productDao()
                    val newPosition = productDao.lastCheckedPosition(moveToList.id)
                    val productCopy = product.copy(listId = moveToList.id, position = newPosition.inc(), originalPosition = newPosition.inc())
                    productDao.update(productCopy)

                    // Append to cloud if the list is not archived
                    if (!isArchived && moveToList.cloudId != "") onSaveToCloud(productCopy, false, moveToList.cloudId)

                    // Update UI
                    withContext(Dispatchers.Main) {
                        // indexOf matches by equals, so the row is removed only if it still equals
                        // the product passed in.
                        val index = adapter.productList.indexOf(product)
                        if (index != -1) {
                            adapter.removeProductAt(index)
                            adapter.notifyItemRemoved(index)
                        }
                    }
                }
            }
            // The sheet is dismissed on Main whether or not the move took place.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
            }
        }
    }
}
