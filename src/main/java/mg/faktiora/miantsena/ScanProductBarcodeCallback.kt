/*
 * Reacts to a barcode scan. The first result is looked up in the local item table. A known barcode
 * adds that item by name at once, and an unknown one opens a confirm step leading to a form that
 * names, categorizes and saves a new product tied to the barcode. The companion builds that form
 * and checks the input before handing the save to the activity.
 */
package mg.faktiora.miantsena

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.BooleanRef
import java.util.Locale
import mg.faktiora.miantsena.adapter.CategoryIconAdapter
import mg.faktiora.miantsena.utils.Constants

/**
 * hasScanned belongs to the caller and is shared by reference. Nothing here resets it, so this
 * callback handles at most one scan.
 */
internal class ScanProductBarcodeCallback(private val hasScanned: BooleanRef, private val activity: ListDetailActivity) : (Barcode) -> Unit {

    override fun invoke(barcodeScanResult: Barcode) {
        // Only the first scan result is handled
        if (!hasScanned.element) {
            // The flag is set before the null check, so a scan with no raw value still blocks
            // every later result.
            hasScanned.element = true
            // Raw value of the scanned code
            val barcode = barcodeScanResult.rawValue ?: return

            activity.lifecycleScope.launch {
                // The lookup runs in the lifecycle coroutine. If nothing matches the barcode, the
                // run block below builds the confirm step instead.
                val productItem = activity.database.itemDao().getItemByBarcode(barcode)

                productItem?.let {
                    activity.addProductWithoutDialog(it.name)
                } ?: run {
                    val dialogView = activity.showStep(R.layout.dialog_confirm)
                    val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val dialogText = dialogView.findViewById<TextView>(R.id.dialog_text)
                    val btnClose = dialogView.findViewById<ImageButton>(R.id.btn_close)
                    val btnOk = dialogView.findViewById<Button>(R.id.btn_yes)
                    val btnCancel = dialogView.findViewById<Button>(R.id.btn_no)

                    dialogTitle.text = activity.getString(R.string.add_product)
                    dialogText.text = activity.getString(R.string.no_product_found)
                    btnOk.text = activity.getString(R.string.add_barcode)
                    btnCancel.text = activity.getString(R.string.cancel)

                    // Confirming swaps in the barcode form, while cancel and close only dismiss
                    // the activity's dialog.
                    btnOk.setOnClickListener { showAddBarcodeDialog(barcode, activity) }
                    btnCancel.setOnClickListener { dismissDialogOnCancel(it, activity) }
                    btnClose.setOnClickListener { dismissDialogOnClose(it, activity) }
                }
            }
        }
    }
    companion object {
        fun showAddBarcodeDialog(barcode: String, activity: ListDetailActivity) {
            val dialogView = activity.showStep(R.layout.dialog_add_item_barcode)
            val allCategories = dialogView.findViewById<RecyclerView>(R.id.all_categories)
            val layoutCategory = dialogView.findViewById<LinearLayout>(R.id.layout_category)
            val editTextProduct = dialogView.findViewById<AutoCompleteTextView>(R.id.product_name)
            val hiddenCategory = dialogView.findViewById<EditText>(R.id.product_category)
            val barcodeView = dialogView.findViewById<TextView>(R.id.barcode)
            val btnSave = dialogView.findViewById<Button>(R.id.btn_save)
            val btnClose = dialogView.findViewById<ImageButton>(R.id.btn_close)

            layoutCategory.visibility = if (activity.isCategorized) View.VISIBLE else View.GONE
            // Sorting ignores case under the default locale. The default category is then removed
            // and reinserted at index 0, so it always comes first and is present even if
            // getCategoriesInOrder left it out. For example, [pear, Apple] plus the default
            // becomes default, Apple, pear.
            val categoryList = activity.getCategoriesInOrder().toMutableList().apply {
                if (size>1) sortBy { it.lowercase(Locale.getDefault()) }
                remove(Constants.defaultCategoryName);add(0,Constants.defaultCategoryName)

            }
            val itemAdapterCategory = CategoryIconAdapter(categoryList, activity.categorySelectionHandler(hiddenCategory))

            allCategories.layoutManager = LinearLayoutManager(activity)
            allCategories.adapter = itemAdapterCategory
            allCategories.setHasFixedSize(true)

            // post defers the click until after layout, because findViewHolderForAdapterPosition
            // returns null before the row is bound, and clickFirstItem then does nothing.
            allCategories.post { clickFirstItem(allCategories) }

            barcodeView.text = barcode
            activity.lifecycleScope.launch {
                activity.loadItemNameSuggestions(editTextProduct, categoryList, itemAdapterCategory)
            }

            btnSave.setOnClickListener { saveBarcodeProduct(activity, editTextProduct, hiddenCategory, barcode, it) }

            btnClose.setOnClickListener { dismissDialogOnClick(it, activity) }
        }

        fun clickFirstItem(recyclerView: RecyclerView) {
            val firstItem = recyclerView.findViewHolderForAdapterPosition(0)
            firstItem?.itemView?.performClick()
        }

        fun saveBarcodeProduct(activity: ListDetailActivity, editTextProduct: AutoCompleteTextView, hiddenCategory: EditText, barcode: String, btnOk: View) {
            // Whitespace is trimmed before capitalizing, so a blank name counts as empty and is
            // rejected below.
            val input = activity.capitalizeFirstLetter(editTextProduct.text.toString().trim())
            val unit = Constants.defaultUnit

            if (input.isEmpty()) {
                activity.showSnackbarWithMargin(activity.rootView, activity.getString(R.string.fill_all_fields), Snackbar.LENGTH_SHORT)
                return
            }

            // -1 marks a missing LIST_ID extra, and this check stops the save before any coroutine
            // starts.
            val listId = activity.intent.getIntExtra("LIST_ID", -1)
            if (listId == -1) {
                activity.showSnackbarWithMargin(activity.rootView, activity.getString(R.string.list_id_not_found), Snackbar.LENGTH_SHORT)
                return
            }

            activity.lifecycleScope.launch {
                // Every scanned product is added with quantity 1.0 and the default unit, and the
                // hidden category field is passed on as is.
                activity.addScannedProduct(hiddenCategory, input, listId, barcode, 1.0, unit)
            }
        }

        /**
         * These three helpers ignore their view argument and each just closes the activity's
         * current dialog.
         */
        fun dismissDialogOnClick(view: View, activity: ListDetailActivity) = activity.dialog.dismiss()

        fun dismissDialogOnCancel(view: View, activity: ListDetailActivity) = activity.dialog.dismiss()

        fun dismissDialogOnClose(view: View, activity: ListDetailActivity) = activity.dialog.dismiss()
    }
}
