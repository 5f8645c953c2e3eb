/*
 * Runs a product catalog screen: a grid of categories first, then the products of the chosen
 * category with a search box, plus dialogs to add, edit, delete, favour and reorder. Products come
 * from the Room database into actualItemList (the whole catalog), a category subset is copied into
 * itemList, and that list is handed to ProductDatabaseAdapter; filterList later replaces what the
 * adapter shows with ranked search results taken from actualItemList. Every dialog step shares one
 * BottomSheetDialog, and showStep swaps the step's layout into dialogContainer. The category order
 * is kept in SharedPreferences as one semicolon-joined string. onViewCreated must run before any
 * other member, because it assigns the lateinit views, the database, prefs and the dialog that the
 * rest reads.
 */
package mg.faktiora.miantsena

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.google.firebase.auth.FirebaseAuth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.Normalizer
import java.util.Collections
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern

import mg.faktiora.miantsena.adapter.CategoryIconAdapter
import mg.faktiora.miantsena.adapter.CategoryReorderAdapter
import mg.faktiora.miantsena.adapter.ListIconAdapter
import mg.faktiora.miantsena.adapter.ProductDatabaseAdapter
import mg.faktiora.miantsena.adapter.ProductDatabaseCategoryAdapter
import mg.faktiora.miantsena.adapter.SmartAutoCompleteAdapter
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.utils.Constants

class ProductDatabaseFragment : Fragment() {

    /**
     * The single container inside the bottom sheet; each showStep call empties it and puts the new
     * step's layout in it.
     */
    private lateinit var dialogContainer: ViewGroup
    /**
     * One sheet serves every step (edit, add, details, confirm, reorder, add-to-list), so opening
     * a step replaces the current content instead of stacking a second sheet.
     */
    internal lateinit var dialog: BottomSheetDialog
    private lateinit var inflater: LayoutInflater
    internal lateinit var productRecyclerView: RecyclerView
    internal lateinit var database: MiantsenaDatabase
    private lateinit var productAdapter: ProductDatabaseAdapter
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var categoryContainer: LinearLayout
    private lateinit var categoryImage: ImageView
    private lateinit var categoryTitle: TextView
    private lateinit var backButton: ImageButton
    private lateinit var addButtonAlt: ImageButton
    private lateinit var reorderButton: ImageButton
    private lateinit var title: TextView
    private lateinit var searchTerms: EditText
    private lateinit var bottomAdLayout: LinearLayout
    private lateinit var localAdLayout: LinearLayout
    private lateinit var adMobLayout: FrameLayout
    /**
     * Text compared with the category field in the save handlers; a category equal to it is
     * refused with a snackbar.
     */
    private var emptyCategory = "-- Selectionner --"
    /**
     * The list instance the product adapter holds. loadItems clears and refills it, and updateItem
     * and deleteItem change it by adapter position, so those positions must index this list.
     */
    private val itemList = mutableListOf<Item>()
    /**
     * The whole catalog as last read by loadItems. filterList searches it, and updateItem and
     * deleteItem keep it in step with the database.
     */
    private var actualItemList: MutableList<Item> = mutableListOf()
    /**
     * The category opened from the grid. resetView sets it to the empty string, and
     * addItemToDatabase and showAddProductDialog treat that value as "grid showing, no category
     * open".
     */
    var actualCategory: String? = ""
    val nonNullActualCategory: String
        get() = actualCategory ?: ""
    private lateinit var prefs: SharedPreferences
    /**
     * Holds "anonymous" until anonymous sign-in succeeds. After that it holds the uid text, or the
     * string "null" if the result has no user, because toString on a null receiver gives that
     * text.
     */
    internal var firestoreUid: String = "anonymous"
    private val ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000"
    /**
     * Last keyboard state seen by onGlobalLayoutChanged, so the ad bar is toggled only when the
     * state changes, not on every layout pass.
     */
    var isKeyboardVisible = false
    /**
     * One client is reused for every banner request made by loadBannerAd.
     */
    private val client = OkHttpClient()
    /**
     * The coroutine started for the latest search text; afterTextChanged cancels it before
     * starting the next one.
     */
    private var filterJob: Job? = null

    internal val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_product_database, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Every pause sends the screen back to the category grid and clears the search, so a
        // resumed fragment never shows a stale product list.
        resetView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sign-in is asynchronous, so firestoreUid changes only later in a listener; code that
        // reads it right after view creation can still see "anonymous". The catch handles a
        // SecurityException thrown synchronously by the call.
        try {
            FirebaseAuth.getInstance().signInAnonymously()
                .addOnSuccessListener { authResult ->
                    firestoreUid = authResult.user?.uid.toString()
                }
                .addOnFailureListener { exception ->
                    Log.e("Firebase", "Échec de la connexion Firebase", exception)
                }
        } catch (e: SecurityException) {
            Log.e("Firebase", "Erreur de sécurité avec Firebase Auth", e)
        }

        // The inflater is kept for showStep. The step container is inflated without a parent
        // because it becomes the content view of the bottom sheet, not part of this fragment's
        // layout.
        inflater = LayoutInflater.from(requireContext())
        val dialogStepLayout = inflater.inflate(R.layout.dialog_step_container, null)
        dialogContainer = dialogStepLayout.findViewById(R.id.dialog_container)
        dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(dialogStepLayout)

        // The database and prefs must be assigned before loadCategories below runs, because
        // getCategoriesInOrder reads prefs.
        database = MiantsenaDatabase.getInstance(requireContext())
        prefs = requireContext().getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)

        productRecyclerView = view.findViewById(R.id.recyclerView_products)
        categoryRecyclerView = view.findViewById(R.id.recyclerView_category)
        categoryContainer = view.findViewById(R.id.layout_category)
        categoryImage = view.findViewById(R.id.category_image)
        categoryTitle = view.findViewById(R.id.category_title)
        backButton = view.findViewById(R.id.btn_back)
        addButtonAlt = view.findViewById(R.id.btn_add_alt)
        reorderButton = view.findViewById(R.id.btn_reorder)
        searchTerms = view.findViewById(R.id.search_terms)
        title = view.findViewById(R.id.title)
        bottomAdLayout = view.findViewById(R.id.bottom_ad_layout)
        localAdLayout = view.findViewById(R.id.local_ad_layout)
        adMobLayout = view.findViewById(R.id.admob_layout)

        productRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Category chips are laid out in rows that wrap onto new lines and are centred
        // horizontally.
        categoryRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
            flexWrap = FlexWrap.WRAP
        }

        // lifecycleScope dispatches on the main thread, so loadCategories may set the adapter and
        // touch views directly.
        lifecycleScope.launch {
            loadCategories()
        }

        val rootView = requireView()
        // The listener fires on every layout pass of the whole tree. onGlobalLayoutChanged does a
        // cheap comparison and changes the ad bar only when the keyboard state flips.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            onGlobalLayoutChanged(rootView)
        }

        backButton.setOnClickListener {
            resetView()
        }

        addButtonAlt.setOnClickListener {
            showAddProductDialog()
        }

        reorderButton.setOnClickListener {
            showCategoryReorderingDialog()
        }

        searchTerms.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A still-pending filter job for older text is cancelled, so only the latest text
                // is applied. The category passed is read at the moment the job is launched.
                filterJob?.cancel()
                filterJob = lifecycleScope.launch {
                    filterList(s.toString(), nonNullActualCategory)
                }
            }
        })
    }

    /**
     * Treats the soft keyboard as shown when the hidden part below the visible frame is over 15%
     * of the root height. With a root height of 2000 px and a frame bottom of 1200, 800 > 300, so
     * the ad bar is hidden. With a frame bottom of 1900 (a navigation bar, for example), 100 <
     * 300, so it stays visible.
     */
    fun onGlobalLayoutChanged(rootView: View) {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = rootView.rootView.height - rect.bottom
        val isKeyboardNowVisible = keyboardHeight > rootView.rootView.height * 0.15

        if (isKeyboardVisible != isKeyboardNowVisible) {
            isKeyboardVisible = isKeyboardNowVisible
            bottomAdLayout.visibility = if (isKeyboardNowVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds the grid list in a fixed order: the all-categories entry, then favourites, then the
     * user's stored order. A tap opens the category through loadItems, the second callback goes to
     * showCategoryOptionsDialog, and the final resetView makes the grid the visible state.
     */
    private fun loadCategories() {
        val categories = mutableListOf(Constants.allCategoriesName)
        val favorites = Constants.favoritesName
        val allCategories = getCategoriesInOrder()
        categories.add(favorites)
        categories.addAll(allCategories)

        val adapter = ProductDatabaseCategoryAdapter(categories,
            { selectedCategory ->
                loadItems(selectedCategory)
            },
            { selectedCategory ->
                showCategoryOptionsDialog(selectedCategory)
            }
        )
        categoryRecyclerView.adapter = adapter

        resetView()
    }

    private fun showCategoryOptionsDialog(category: String) {
    }

    /**
     * Reloads the whole catalog on every call, then fills itemList with the subset for the
     * category and swaps the grid for the product list. A new adapter is built each time over the
     * same itemList instance, and this is the first point where productAdapter is initialised.
     */
    private fun loadItems(category: String = "") {
        // The local banner is requested each time a category is opened, before the database read
        // begins.
        loadBannerAd()
        lifecycleScope.launch {
            // The cast changes only the static type; the returned list itself is kept, and
            // deleteItem later removes from it in place.
            actualItemList = database.itemDao().getAllItems() as MutableList<Item>
            actualCategory = category
            itemList.clear()
            // The all-categories entry keeps everything, favourites keeps items with favorite set,
            // and any other name needs an exact category match. filterList instead uses a
            // case-insensitive "contains" test, so the two views can differ for names that are
            // substrings of one another.
            itemList.addAll(when (category) {
                Constants.allCategoriesName -> actualItemList
                Constants.favoritesName -> actualItemList.filter { it.favorite }
                else -> actualItemList.filter { it.category == category }
            })
            categoryTitle.text = category
            // Categories missing from the icon map fall back to the default icon.
            categoryImage.setImageResource(Constants.categoryIconMap[category] ?: Constants.DEFAULT_CATEGORY_ICON)

            // These six visibility changes are the exact inverse of resetView; both must be kept
            // in step when views are added.
            categoryRecyclerView.visibility = View.GONE
            categoryContainer.visibility = View.VISIBLE
            reorderButton.visibility = View.GONE
            backButton.visibility = View.VISIBLE
            title.visibility = View.GONE
            searchTerms.visibility = View.VISIBLE

            productAdapter = ProductDatabaseAdapter(itemList,
                { item, position ->
                    showDetailsDialog(item, position)
                },
                { item, position ->
                    onEditDeleteClick(item, position)
                }
            )
            productRecyclerView.adapter = productAdapter
        }
    }

    /**
     * The option indexes map to the options array in order: 0 is edit, 1 is delete. Reordering the
     * array needs the when branches to be changed to match.
     */
    internal fun onEditDeleteClick(item: Item, position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_title, null)
        val dialogTitle = view.findViewById<TextView>(R.id.dialogTitle)
        dialogTitle.text = item.name
        val options = arrayOf(getString(R.string.edit), getString(R.string.delete))

        AlertDialog.Builder(requireContext())
            .setCustomTitle(view)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> showEditProductDialog(item, position)
                    1 -> confirmDeleteItem(item, position)
                }
            }
            .show()
    }

    /**
     * The position is -1 when the caller has no adapter row; it is passed unchanged to
     * updateItemRecord and confirmDeleteItem.
     */
    fun showEditProductDialog(item: Item, position: Int = -1) {
        val view = showStep(R.layout.dialog_edit_product_database)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val rvCategories = view.findViewById<RecyclerView>(R.id.all_categories)
        val productName = view.findViewById<EditText>(R.id.product_name)
        val productCategory = view.findViewById<EditText>(R.id.product_category)
        val barcode = view.findViewById<EditText>(R.id.barcode)
        val button_scan_barcode = view.findViewById<ImageButton>(R.id.btn_scan_barcode)
        val button_close = view.findViewById<ImageButton>(R.id.btn_close)
        val button_delete = view.findViewById<Button>(R.id.btn_delete)
        val button_save = view.findViewById<Button>(R.id.btn_save)
        val button_clear_barcode = view.findViewById<ImageButton>(R.id.btn_clear_barcode)
        val productFavorite = view.findViewById<CheckBox>(R.id.product_favorite)

        dialogTitle.text = getString(R.string.edit_product)

        productFavorite.isChecked = item.favorite

        // Display all categories
        val categories = getCategoriesInOrder().toMutableList()
        if(categories.size > 1) {
            categories.sortBy { it }
        }
        categories.remove(Constants.defaultCategoryName)
        categories.add(0, Constants.defaultCategoryName)
        val categoryAdapter = CategoryIconAdapter(categories) { selectedCategory ->
            productCategory.setText(selectedCategory)
        }
        rvCategories.layoutManager = LinearLayoutManager(requireContext())
        rvCategories.adapter = categoryAdapter
        rvCategories.setHasFixedSize(true)

        // Set the product database data
        productName.setText(item.name)
        // The row's view holder exists only after layout, so the click is posted. The simulated
        // click goes through the row's normal click handling, the same path as a tap. If the row
        // is still not bound, the lookup returns null and nothing is selected.
        val categoryIndex = categories.indexOf(item.category)
        if (categoryIndex >= 0) {
            rvCategories.scrollToPosition(categoryIndex)
            // Select the item's category once the list is laid out
            rvCategories.post { rvCategories.findViewHolderForAdapterPosition(categoryIndex)?.itemView?.performClick() }
        }


        button_scan_barcode.setOnClickListener {
            // EAN-13, EAN-8, UPC-A and UPC-E formats
            val options = GmsBarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E).build()
            GmsBarcodeScanning.getClient(requireContext(), options).startScan()
                .addOnSuccessListener { scannedBarcode ->
                    barcode.setText(scannedBarcode.rawValue)
                }
                .addOnCanceledListener { }
                .addOnFailureListener { e ->
                    Log.e("Scan", "Erreur de scan", e)
                }
        }

        // A null barcode is shown as empty text, because TextView treats null as an empty string.
        barcode.setText(item.barcode)
        button_clear_barcode.setOnClickListener {
            barcode.setText("")
        }

        // Only the name is trimmed; the category and barcode are taken exactly as they appear in
        // their fields.
        button_save.setOnClickListener {
            val newName = productName.text.toString().trim()
            val newCategory = productCategory.text.toString()
            val newBarcode = barcode.text.toString()
            val newFavorite = productFavorite.isChecked

            if (newName.isEmpty()) {
                showSnackbarWithMargin(requireView(), getString(R.string.product_name_empty_error))
                return@setOnClickListener
            }
            if (newCategory == emptyCategory) {
                showSnackbarWithMargin(requireView(), getString(R.string.choose_category_error))
                return@setOnClickListener
            }

            // The write runs on the IO dispatcher, and the sheet is dismissed at once without
            // waiting for it to finish or fail.
            lifecycleScope.launch(Dispatchers.IO) {
                updateItemRecord(this@ProductDatabaseFragment, item, newName, newCategory, newBarcode, newFavorite, position)
            }
            dialog.dismiss()
        }

        button_delete.setOnClickListener {
            confirmDeleteItem(item, position)
        }

        button_close.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Writes a copy of the item with the four new values, swaps it into actualItemList by id, then
     * on the main thread puts it into itemList at the given position and re-applies the current
     * search. Any exception in these steps ends in a snackbar showing the exception text.
     */
    internal fun updateItem(item: Item, newName: String, newCategory: String, newBarcode: String?, newFavorite: Boolean, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val updatedItem = item.copy(
                    name = newName,
                    category = newCategory,
                    barcode = newBarcode,
                    favorite = newFavorite

                )

                database.itemDao().update(updatedItem)
                // Replacing by id rather than position keeps the full catalog correct even when
                // the displayed list is a filtered subset.
                actualItemList = actualItemList.map {
                    if (it.id == item.id) updatedItem else it
                }.toMutableList()

                withContext(Dispatchers.Main) {
                    // With a position outside itemList (such as -1), set throws; the exception
                    // reaches the catch below, and its text is shown in a snackbar.
                    itemList.set(position, updatedItem)

                    productAdapter.notifyItemChanged(position)

                    showSnackbarWithMargin(requireView(), getString(R.string.product_updated))
                    // With a non-blank search, the adapter's list is replaced by fresh ranked
                    // results. With a blank search, the adapter shows the category's filtered copy
                    // of actualItemList.
                    filterList(searchTerms.text.toString(), nonNullActualCategory)
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showSnackbarWithMargin(requireView(), e.toString())
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the new row id, or -1 after showing a snackbar. The checks run in this order: empty
     * name, a name already in the catalog, then a barcode already in the catalog. On success it
     * clears the search and reloads the open category, if any.
     */
    internal suspend fun addItemToDatabase(newName: String, newCategory: String, newBarcode: String = "", newFavorite: Boolean = false): Int {
        if (newName.isEmpty()) {
            showSnackbarWithMargin(requireView(),
                getString(R.string.product_name_empty)
            )
            return -1
        }

        val exists = database.itemDao().getItemByName(newName) != null
        if (exists) {
            showSnackbarWithMargin(requireView(), getString(R.string.product_exists_in_catalog))
            return -1
        }

        // The barcode lookup runs only for a non-empty barcode, so any number of items may be
        // saved without one.
        val barcodeExists = if(newBarcode.isNotEmpty()) { database.itemDao().getItemByBarcode(newBarcode) != null } else { false }
        if (barcodeExists) {
            showSnackbarWithMargin(requireView(), getString(R.string.barcode_exists_in_catalog))
            return -1
        }

        val item = Item(name = newName, category = newCategory, barcode = newBarcode, userDefined = true, favorite = newFavorite)
        // Room returns the row id as a Long; it is narrowed to Int and compared with -1 below.
        val newItemId = database.itemDao().insert(item).toInt()

        if(newItemId != -1) {
            searchTerms.setText("")
            // The list is reloaded only when a category is open; from the grid, nothing is
            // refreshed.
            if (!actualCategory.isNullOrEmpty()) loadItems(actualCategory.toString())
            showSnackbarWithMargin(requireView(), getString(R.string.product_saved_in_catalog))
        }

        return newItemId
    }

    /**
     * Upper-cases only the first character and leaves the rest as typed: "pomme" becomes "Pomme"
     * and "éCLAIR" becomes "ÉCLAIR". An empty string is returned unchanged.
     */
    private fun capitalizeFirstLetter(input: String): String {
        return if (input.isNotEmpty()) {
            input[0].uppercaseChar() + input.substring(1)
        } else {
            input
        }
    }

    /**
     * Edit distance by dynamic programming: dp[i][j] is the fewest single-character inserts,
     * deletes or substitutions that turn the first i characters of lhs into the first j characters
     * of rhs. For example, "beure" to "beurre" is 1. Both time and memory grow with m×n.
     */
    private fun levenshtein(lhs: String, rhs: String): Int {
        val m = lhs.length
        val n = rhs.length
        val dp = Array(m + 1) { IntArray(n + 1) }

        // Turning a prefix into an empty string, or the reverse, costs its length in deletions or
        // insertions.
        for (i in 0..m) dp[i][0] = i
        for (j in 0..n) dp[0][j] = j

        for (i in 1..m) {
            for (j in 1..n) {
                // Each cell takes the cheapest of a deletion, an insertion, or a substitution that
                // is free when the two characters are equal.
                val cost = if (lhs[i - 1] == rhs[j - 1]) 0 else 1
                dp[i][j] = minOf(
                    dp[i - 1][j] + 1,
                    dp[i][j - 1] + 1,
                    dp[i - 1][j - 1] + cost
                )
            }
        }
        return dp[m][n]
    }

    /**
     * Builds a comparable key. NFD splits most accented letters into a base letter plus a mark,
     * and the mark is removed; the replace chain then handles ligatures such as œ and æ, which NFD
     * does not split. Symbols are dropped, whitespace is collapsed, and the text is lower-cased.
     * For example, "Crème  Brûlée!" becomes "creme brulee", and "coca-cola" becomes "cocacola".
     */
    private fun normalizeForSearch(text: String): String {
        var normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        val combiningMarksPattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]")
        normalized = combiningMarksPattern.matcher(normalized).replaceAll("")

        // Spécial pour ligatures et chars français
        normalized = normalized
            .replace("œ", "oe").replace("Œ", "Oe")
            .replace("æ", "ae").replace("Æ", "Ae")
            .replace("ç", "c").replace("Ç", "C")
            .replace("à", "a").replace("À", "A")
            .replace("â", "a").replace("Â", "A")
            .replace("ä", "a").replace("Ä", "A")
            .replace("é", "e").replace("É", "E")
            .replace("è", "e").replace("È", "E")
            .replace("ê", "e").replace("Ê", "E")
            .replace("ë", "e").replace("Ë", "E")
            .replace("î", "i").replace("Î", "I")
            .replace("ï", "i").replace("Ï", "I")
            .replace("ô", "o").replace("Ô", "O")
            .replace("ö", "o").replace("Ö", "O")
            .replace("ù", "u").replace("Ù", "U")
            .replace("û", "u").replace("Û", "U")
            .replace("ü", "u").replace("Ü", "U")
            .replace("ÿ", "y").replace("Ÿ", "Y")
            .replace("’", "'") // Normaliser l’apostrophe typographique

        // This runs before lower-casing, so upper-case letters must stay in the allowed set; a
        // removed hyphen joins the words on each side of it.
        val soloSymbolPattern = Pattern.compile("[^a-zA-Z0-9\\s']")  // garde lettres, chiffres, espaces et apostrophes
        normalized = soloSymbolPattern.matcher(normalized).replaceAll("")

        val multiSpacePattern = Pattern.compile("\\s+")
        normalized = multiSpacePattern.matcher(normalized).replaceAll(" ")

        return normalized.trim().lowercase()
    }


    /**
     * Drops a single trailing s or x from the whole key, not from each word. "pommes vertes"
     * becomes "pommes verte" and "prix" becomes "pri". Because query and names go through the same
     * step, both sides change alike.
     */
    private fun singularize(text: String): String {
        return Pattern.compile("([sx])$").matcher(text).replaceAll("")
    }

    /**
     * Query, names and barcodes all pass through this, so every comparison in filterList is made
     * between keys.
     */
    private fun searchKey(text: String): String {
        return singularize(normalizeForSearch(text))
    }

    /**
     * Shows search results in the product list. It does nothing before the first loadItems,
     * because the adapter does not yet exist. An empty categoryVal matches every item, since any
     * string contains "". A blank query shows the whole category unranked. Otherwise each item
     * gets rank 0 to 4, or is left out.
     */
    fun filterList(query: String, category: String) {
        if (!::productAdapter.isInitialized) return

        val favoritesOnly = category == Constants.favoritesName
        val categoryVal = if (category == Constants.allCategoriesName || category == Constants.favoritesName) "" else category

        if (query.isBlank()) {
            productAdapter.updateList(actualItemList.filter {
                it.category.contains(categoryVal, ignoreCase = true) && (!favoritesOnly || it.favorite)
            })
            return
        }

        // The length is measured on the raw query, before trimming and normalising. "lait" (4)
        // allows one fuzzy edit and barcode matching; "riz" (3) allows neither.
        val maxDistance = if (query.length > 3) 1 else 0
        val acceptShortCode = query.length >= 4
        // A query made only of symbols gives an empty key, and then every item with a non-empty
        // key matches at rank 2, because every word starts with the empty string.
        val qKey = searchKey(query.trim())

        // ranked collects pairs: (item, rank). rank lower => better
        val ranked = mutableListOf<Pair<Item, Int>>()

        for (item in actualItemList) {
            val name = item.name
            val itemKey = searchKey(name)
            val barcodeKey = item.barcode?.let { searchKey(it) } ?: ""

            // respect category / favorites flags
            if(!item.category.contains(categoryVal, ignoreCase = true)) continue
            if(favoritesOnly && !item.favorite) continue

            // 1) exact name or barcode => Rank 0
            if (itemKey == qKey || (acceptShortCode && barcodeKey == qKey)) {
                ranked.add(Pair(item, 0))
                continue
            }

            // word-level checks
            val words = itemKey.split(" ")
            // The words come from the singularized key, so only the last word has lost its plural
            // ending.
            if (words.any { it == qKey }) {
                ranked.add(Pair(item, 1))
                continue
            }
            if (words.any { it.startsWith(qKey) }) {
                ranked.add(Pair(item, 2))
                continue
            }
            if (words.any { it.contains(qKey) }) {
                ranked.add(Pair(item, 3))
                continue
            }

            // barcode contains the query
            if (acceptShortCode && barcodeKey.contains(qKey)) {
                ranked.add(Pair(item, 3))
                continue
            }

            // fuzzy levenshtein (only queries longer than 3 chars)
            if (maxDistance == 1 && levenshtein(itemKey, qKey) <= 1) {
                ranked.add(Pair(item, 4))
                continue
            }
        }

        // sortedBy is stable, so items with the same rank keep the catalog order; only the best 20
        // are shown.
        val finalList = ranked
            .sortedBy { it.second }    // tri stable par rang
            .map { it.first }
            .take(20)                  // top-20 pour limiter

        productAdapter.updateList(finalList)
    }

    /**
     * Opens the add step. It preselects the open category when a real one is open; in the grid,
     * all-categories or favourites it preselects index 0, the default category. A category missing
     * from the list gives -1, and then nothing is preselected.
     */
    fun showAddProductDialog() {
        val view = showStep(R.layout.dialog_add_product_database)
        val rvCategories = view.findViewById<RecyclerView>(R.id.all_categories)
        val productName = view.findViewById<AutoCompleteTextView>(R.id.product_name)
        val productCategory = view.findViewById<EditText>(R.id.product_category)
        val barcode = view.findViewById<EditText>(R.id.barcode)
        val button_scan_barcode = view.findViewById<ImageButton>(R.id.btn_scan_barcode)
        val button_close = view.findViewById<ImageButton>(R.id.btn_close)
        val button_add_product_to_list = view.findViewById<Button>(R.id.btn_add_list)
        val button_add_product_to_database = view.findViewById<Button>(R.id.btn_add)
        val productFavorite = view.findViewById<CheckBox>(R.id.product_favorite)

        // A mutable flag shared by both button handlers and passed to ShowAddProductDialogSave.
        // The add-to-list button sets it, and every failed validation clears it so that a later
        // plain save does not inherit it.
        val isAddingToList = Ref.BooleanRef()

        val categories = getCategoriesInOrder().toMutableList()
        if(categories.size > 1) {
            categories.sortBy { it }
        }
        categories.remove(Constants.defaultCategoryName)
        categories.add(0, Constants.defaultCategoryName)
        val categoryAdapter = CategoryIconAdapter(categories) { selectedCategory ->
            productCategory.setText(selectedCategory)
        }
        rvCategories.layoutManager = LinearLayoutManager(requireContext())
        rvCategories.adapter = categoryAdapter
        rvCategories.setHasFixedSize(true)

        val actualCategoryIndex = if(actualCategory != "" && actualCategory != Constants.allCategoriesName && actualCategory != Constants.favoritesName) { categories.indexOf(actualCategory) } else 0
        if (actualCategoryIndex >= 0) {
            rvCategories.scrollToPosition(actualCategoryIndex)
            // Select the current category once the list is laid out
            rvCategories.post { rvCategories.findViewHolderForAdapterPosition(actualCategoryIndex)?.itemView?.performClick() }
        }

        // The autocomplete names come from a fresh catalog read, so suggestions are attached only
        // after the query returns. A picked suggestion is passed to
        // ShowAddProductDialogSelectCategory, which is built and then invoked as a function.
        lifecycleScope.launch {
            val allItems = database.itemDao().getAllItems()

            val productNames = allItems.map { it.name }
            val adapter = SmartAutoCompleteAdapter(requireContext(), productNames)

            productName.setAdapter(adapter)
            productName.setOnItemClickListener { _, _, position, _ ->
                val selectedName = adapter.getItem(position)
                lifecycleScope.launch {
                    ShowAddProductDialogSelectCategory(selectedName, this@ProductDatabaseFragment, categories, categoryAdapter, rvCategories)()
                }
            }
        }

        button_scan_barcode.setOnClickListener {
            // EAN-13, EAN-8, UPC-A and UPC-E formats
            val options = GmsBarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E).build()
            GmsBarcodeScanning.getClient(requireContext(), options).startScan()
                .addOnSuccessListener(ShowAddProductDialogScanResult(this, barcode))
                .addOnCanceledListener { }
                .addOnFailureListener { e ->
                    Log.e("Scan", "Erreur de scan", e)
                }
        }

        // Reuses the save handler through performClick, with the flag telling it where the product
        // should also go.
        button_add_product_to_list.setOnClickListener {
            isAddingToList.element = true
            button_add_product_to_database.performClick()
        }

        button_add_product_to_database.setOnClickListener {
            // Unlike the edit step, the add step upper-cases the first letter of the name before
            // the checks.
            val newProductName = capitalizeFirstLetter(productName.text.toString().trim())
            val newCategory = productCategory.text.toString()
            val newBarcode = barcode.text.toString()
            val newFavorite = productFavorite.isChecked

            if (newProductName.isEmpty()) {
                isAddingToList.element = false
                showSnackbarWithMargin(requireView(), getString(R.string.product_name_empty))
                return@setOnClickListener
            }
            if (newCategory == emptyCategory) {
                isAddingToList.element = false
                showSnackbarWithMargin(requireView(), getString(R.string.choose_category))
                return@setOnClickListener
            }

            lifecycleScope.launch {
                ShowAddProductDialogSave(this@ProductDatabaseFragment, newProductName, newCategory, newBarcode, newFavorite, isAddingToList)()
            }
        }

        button_close.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The categories list is shared by the adapter, the drag callback and the save button, so the
     * on-screen order and the saved order are the same list. Save stores it and reset removes the
     * stored key; both then rebuild the grid through loadCategories, which also resets the view.
     */
    fun showCategoryReorderingDialog() {
        val view = showStep(R.layout.dialog_category_reorder)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewCategories)
        val button_close = view.findViewById<ImageButton>(R.id.btn_close)
        val button_save = view.findViewById<Button>(R.id.btn_save)
        val button_reset = view.findViewById<Button>(R.id.btn_reset)

        val categories = getCategoriesInOrder().toMutableList()
        // The stored list replaces Constants.categories entirely, so the reorder list shows
        // exactly the saved names and no others.
        val adapter = CategoryReorderAdapter(categories)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        button_save.setOnClickListener {
            saveCategoryOrder(categories)
            showSnackbarWithMargin(requireView(), getString(R.string.category_order_saved_message))
            loadCategories()
            dialog.dismiss()
        }

        button_reset.setOnClickListener {
            resetCategoryOrder()
            showSnackbarWithMargin(requireView(), getString(R.string.category_order_reset_message))
            loadCategories() // Recharge les catégories après la réinitialisation
            dialog.dismiss()
        }

        button_close.setOnClickListener {
            dialog.dismiss()
        }

        // Drag and Drop avec ItemTouchHelper
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Dragging over several rows fires onMove once for each step, and each call swaps
                // neighbours. Moving index 3 to index 1 runs swap(3,2) and then swap(2,1), which
                // keeps the list in display order.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                Collections.swap(categories, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            // Swiping is turned off by the 0 swipe flags, so this is never reached.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // The adapter receives the helper so that it can start drags itself.
        adapter.setItemTouchHelper(itemTouchHelper)
    }

    /**
     * Hides the keyboard first; when nothing has focus, a throwaway view supplies a window token.
     * The card colour is the category colour lightened by three quarters, or the theme's secondary
     * colour when the category has no colour string.
     */
    internal fun showDetailsDialog(item: Item, position: Int) {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus?: View(requireContext())
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

        val dialogView = showStep(R.layout.dialog_show_product_database)
        val cardView = dialogView.findViewById<CardView>(R.id.card_view)
        val productCategoryImage = dialogView.findViewById<ImageView>(R.id.product_category_image)
        val productName = dialogView.findViewById<TextView>(R.id.product_name)
        val productCategory = dialogView.findViewById<TextView>(R.id.product_category)
        val productBarcode = dialogView.findViewById<TextView>(R.id.product_barcode)
        val button_close = dialogView.findViewById<ImageButton>(R.id.btn_close)
        val button_add_product_to_list = dialogView.findViewById<Button>(R.id.btn_add_list)
        val favoriteLayout = dialogView.findViewById<LinearLayout>(R.id.favorite_layout)
        val favoriteIcon = dialogView.findViewById<ImageView>(R.id.favorite_icon)
        val favoriteText = dialogView.findViewById<TextView>(R.id.favorite_text)

        val categoryColor = Constants.getCategoryColor(item.category)
        // With factor 0.75, a red channel of 200 becomes 200 + 55×0.75 = 241.25, truncated to 241.
        val lightCardColor = lightenColor(if (categoryColor == "") { ContextCompat.getColor(requireContext(), R.color.secondaryColor) } else { Color.parseColor(categoryColor) })
        cardView.setCardBackgroundColor(lightCardColor)

        productCategoryImage.setImageResource(Constants.categoryIconMap[item.category] ?: Constants.DEFAULT_CATEGORY_ICON)

        if(item.favorite) {
            favoriteIcon.setImageResource(R.drawable.ic_star)
            favoriteText.text = getString(R.string.remove_favorite)
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_star_alt)
            favoriteText.text = getString(R.string.add_favorite)
        }

        productName.text = item.name
        productCategory.text = item.category
        // The barcode row is shown only for a non-blank code; otherwise it keeps the visibility
        // set in the layout.
        if(!item.barcode.isNullOrBlank()) {
            productBarcode.visibility = View.VISIBLE
            productBarcode.text = "SKU : " + item.barcode.toString()
        }

        button_add_product_to_list.setOnClickListener {
            showAddListDialog(item)
        }

        favoriteLayout.setOnClickListener {
            lifecycleScope.launch {
                // The favourite toggle gets this fragment, the two views to update and the adapter
                // position.
                toggleFavoriteInDetails(item, this@ProductDatabaseFragment, favoriteIcon, favoriteText, position)
            }
        }

        button_close.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Replaces the current step with a confirmation. The yes button dismisses the sheet before
     * starting the delete, so the sheet does not wait on the database.
     */
    fun confirmDeleteItem(item: Item, position: Int) {
        val view = showStep(R.layout.dialog_confirm)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val dialogText = view.findViewById<TextView>(R.id.dialog_text)
        val button_close = view.findViewById<ImageButton>(R.id.btn_close)
        val button_yes = view.findViewById<Button>(R.id.btn_yes)
        val button_no = view.findViewById<Button>(R.id.btn_no)

        dialogTitle.text = getString(R.string.delete_item_prompt, item.name)
        dialogText.text = getString(R.string.delete_item_warning)

        button_yes.text = getString(R.string.delete_product_button_text)
        button_no.text = getString(R.string.cancel)

        button_yes.setOnClickListener {
            dialog.dismiss()
            deleteItem(item, position)
        }

        button_no.setOnClickListener {
            dialog.dismiss()
        }

        button_close.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun deleteItem(item: Item, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Products referring to this item are deleted with it, after the item row.
            // actualItemList, itemList and the adapter are changed only on Main.
            database.itemDao().delete(item)
            database.productDao().deleteProductsByItemId(item.id)
            launch(Dispatchers.Main) {
                // remove matches by equals, while removeAt uses the adapter position, so itemList
                // must still be in the order shown for that position to be valid.
                actualItemList.remove(item)
                itemList.removeAt(position)
                productAdapter.notifyItemRemoved(position)
            }
        }
    }

    /**
     * Converts the bottom margin from dp to pixels so the snackbar sits above the bottom bar: 88
     * dp at a density of 2.75 gives 242 px.
     */
    fun showSnackbarWithMargin(view: View, message: String, duration: Int = Snackbar.LENGTH_SHORT, bottomMarginDp: Int = 88) {
        val snackbar = Snackbar.make(view, message, duration)
        val snackbarView = snackbar.view
        val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            (bottomMarginDp * view.context.resources.displayMetrics.density).toInt()
        )
        snackbarView.layoutParams = layoutParams
        snackbar.show()
    }

    /**
     * Clears the container and inflates the new step against it, so the step gets the container's
     * layout params without being attached twice. The sheet is shown only when it is not already
     * open; switching steps therefore replaces the content in place, and the show listener runs
     * only on a real show.
     */
    private fun showStep(layoutResId: Int): View {
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }
        dialogContainer.removeAllViews()
        val stepLayout = inflater.inflate(layoutResId, dialogContainer, false)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogContainer.addView(stepLayout)

        if (!dialog.isShowing) {
            dialog.show()
        }

        return stepLayout
    }

    /**
     * Switches the banner area from the local image to an AdMob banner sized to the usable width.
     * From API 30 the width is the window bounds minus the system bar insets; before that it is
     * the display width. For example, 1080 px at a density of 2.625 gives 411 dp, minus 24, which
     * is 387 dp.
     */
    fun loadAdMobBanner() {
        localAdLayout.visibility = View.GONE
        adMobLayout.visibility = View.VISIBLE

        val adView = AdView(requireContext())

        val density = resources.displayMetrics.density
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            windowMetrics.bounds.width() - (insets.left + insets.right)
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
        val adWidthDp = (widthPixels / density - 24).toInt()

        adView.apply {
            setAdUnitId(ADMOB_BANNER_ID)
            setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidthDp))
            adMobLayout.removeAllViews()
            adMobLayout.addView(this)
            val adRequest = AdRequest.Builder().build()
            // Load results are handled by AdMobBannerListener; the view is added to the layout
            // before the ad is requested.
            setAdListener(AdMobBannerListener())
            loadAd(adRequest)
        }
    }

    /**
     * Shows the local banner slot with an empty image view and requests a banner for the stored
     * language and country, which default to "en" and "US". The response is handled off the main
     * thread by BannerAdCallback, which receives the image view to fill.
     */
    private fun loadBannerAd() {
        localAdLayout.visibility = View.VISIBLE
        adMobLayout.visibility = View.GONE

        val adImageView = ImageView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = getString(R.string.advertisement)
        }

        localAdLayout.removeAllViews()
        localAdLayout.addView(adImageView)

        val country = prefs.getString("country", "US")
        val language = prefs.getString("language", "en") ?: "en"
        val url = "https://ads.example/ads/getBannerAd.php?lang=$language&country=$country"

        client.newCall(Request.Builder().url(url).build())
            .enqueue(BannerAdCallback(this, adImageView))
    }

    private fun resetCategoryOrder() {
        val editor = prefs.edit()
        editor.remove("category_order")
        editor.apply()
    }

    /**
     * An empty or missing stored value falls back to Constants.categories. A category name that
     * contains ";" would be split in two on reload.
     */
    private fun getCategoriesInOrder(): List<String> {
        val loadedString = prefs.getString("category_order", "") ?: ""
        return if (loadedString.isNotEmpty()) {
            loadedString.split(";")
        } else {
            Constants.categories
        }
    }

    private fun saveCategoryOrder(categories: List<String>) {
        val joinedString = categories.joinToString(";")
        val editor = prefs.edit()
        editor.putString("category_order", joinedString)
        editor.apply()
    }

    /**
     * Moves each channel toward 255 by the given fraction: 0 keeps the colour and 1 gives white.
     * The alpha channel is dropped, because Color.rgb always returns an opaque colour.
     */
    fun lightenColor(color: Int, factor: Float = 0.75f): Int {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        return Color.rgb(
            (r + (255 - r) * factor).toInt().coerceIn(0, 255),
            (g + (255 - g) * factor).toInt().coerceIn(0, 255),
            (b + (255 - b) * factor).toInt().coerceIn(0, 255)
        )
    }

    /**
     * Returns to the category grid. Clearing the search text also triggers the TextWatcher; the
     * filterList call it starts updates only productAdapter, which is no longer attached after the
     * first line.
     */
    fun resetView() {
        productRecyclerView.adapter = null
        categoryRecyclerView.visibility = View.VISIBLE
        categoryContainer.visibility = View.GONE
        reorderButton.visibility = View.VISIBLE
        backButton.visibility = View.GONE
        title.visibility = View.VISIBLE
        searchTerms.visibility = View.GONE
        actualCategory = ""
        searchTerms.setText("")
    }

    /**
     * Lists the active lists followed by the recommended ones, keeping the first copy of each id,
     * so an active list wins over its recommended duplicate. listName starts empty and changes
     * only through the adapter's selection callback. The spinner selects the item's category, or
     * else the default category.
     */
    internal fun showAddListDialog(item: Item) {
        val dialogView = showStep(R.layout.dialog_add_list_product_database)
        val productNameText = dialogView.findViewById<TextView>(R.id.product_name)
        val productCategorySpinner = dialogView.findViewById<Spinner>(R.id.spinner_category)
        val buttonClose = dialogView.findViewById<ImageButton>(R.id.btn_close)
        val buttonAddList = dialogView.findViewById<Button>(R.id.btn_add)
        val recyclerViewListsItems = dialogView.findViewById<RecyclerView>(R.id.recycler_all_lists)

        val listName = Ref.ObjectRef<String>().apply { element = "" }

        productNameText.text = item.name

        // Setup list data
        lifecycleScope.launch {
            val activeLists: List<ListItem> = database.listItemDao().getActiveLists()
            val lastUsedList: List<ListItem> = database.listItemDao().getRecommendLists()
            val allLists = (activeLists + lastUsedList).distinctBy { it.id }
            if(allLists.isNotEmpty()) {
                val adapter = ListIconAdapter(allLists) { selectedList ->
                    listName.element = selectedList.name
                }
                recyclerViewListsItems.layoutManager = LinearLayoutManager(requireContext())
                recyclerViewListsItems.adapter = adapter
                adapter.selectItem(0)
                recyclerViewListsItems.visibility = View.VISIBLE
            } else {
                recyclerViewListsItems.visibility = View.GONE
            }
        }

        // Setup category spinner
        val categories = getCategoriesInOrder().sorted()
        val spinnerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, categories)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        productCategorySpinner.adapter = spinnerAdapter
        val categoryIndex: Int = categories.indexOf(item.category)
        val defaultIndex: Int = categories.indexOf(Constants.defaultCategoryName)
        // When neither name is in the list, both indexes are -1 and setSelection receives -1.
        if (categoryIndex != -1) productCategorySpinner.setSelection(categoryIndex) else { productCategorySpinner.setSelection(defaultIndex) }

        // Add button
        buttonAddList.setOnClickListener {
            onAddListSaveClick(productNameText, productCategorySpinner, listName, item, it)
        }

        // Close button
        buttonClose.setOnClickListener {
            dialog.dismiss()
        }

        // showStep has already shown the sheet, so this call matters only if the sheet was closed
        // in between.
        dialog.show()
    }

    /**
     * Adds the product to the chosen list with a quantity of 1.0 and the default unit, using the
     * category picked in the spinner rather than the item's own category.
     */
    fun onAddListSaveClick(productNameText: TextView, productCategorySpinner: Spinner, listName: Ref.ObjectRef<String>, item: Item, view: View) {
        val productName = capitalizeFirstLetter(productNameText.text.toString().trim())
        lifecycleScope.launch {
            addItemToList(listName, item, productName, productCategorySpinner.selectedItem.toString(), 1.0, Constants.defaultUnit)
        }
    }

    companion object {
        /**
         * The show listener of showStep; it needs no fragment, only the dialog being shown.
         */
        fun onDialogShow(dialogInterface: DialogInterface) {
            // The cast needs the interface to be a BottomSheetDialog; the Material sheet container
            // is looked up by its library id.
            val parentLayout = (dialogInterface as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet)
            parentLayout?.let {
                val behaviour = BottomSheetBehavior.from(it)
                // Locks the sheet fully open: it cannot be dragged and skips the collapsed state,
                // so a step is never half shown.
                behaviour.isDraggable = false
                behaviour.skipCollapsed = true
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
