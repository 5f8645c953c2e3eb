/*
 * Shows one shopping list's products and lets the user add, check, sort, clear, archive-restore
 * and share them. onCreate wires the views and one bottom sheet whose content showStep swaps step
 * by step, then reads the list's record, builds an adapter through loadProducts and, for a shared
 * list, starts listening to its cloud copy. The adapters report every change back through
 * saveToCloud, which refreshes the progress and writes the product to the cloud list, while
 * incoming snapshots go through startFireStoreSync one at a time under syncLock. The products and
 * groupedItems lists are shared with the adapters, so the progress and sorting read them rather
 * than the database.
 */
package mg.faktiora.miantsena

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import java.text.Normalizer
import java.util.UUID
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import mg.faktiora.miantsena.adapter.CategoryIconAdapter
import mg.faktiora.miantsena.adapter.CategoryReorderAdapter
import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.CategoryGroupedProductItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.utils.FirestoreManager
import mg.faktiora.miantsena.utils.LocaleHelper

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The activity is handed to several helper objects (scroll listener, speech result listener, ad
 * callbacks), and most of its state is kept in public fields.
 */
class ListDetailActivity : AppCompatActivity() {
    lateinit var database: MiantsenaDatabase
    lateinit var dialog: BottomSheetDialog
    private lateinit var dialogContainer: ViewGroup
    private lateinit var inflater: LayoutInflater
    lateinit var prefs: SharedPreferences
    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var emptyListView: View
    lateinit var scrollIndicator: View
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var touchHelper: ItemTouchHelper
    val gson = Gson()
    private val client = OkHttpClient()
    /**
     * -1 is both the value before onCreate and the default used when the intent carries no
     * LIST_ID.
     */
    var listId = -1
    /**
     * An empty cloudId marks a list that is not shared: onCreate, saveToCloud, clearList and
     * shareList test for it before touching the cloud.
     */
    var cloudId = ""
    var isLocked = false
    /**
     * Decides whether stopSharing locks the cloud list and which label the share step's cancel
     * button gets.
     */
    var listOwner = true
    /**
     * Stays "anonymous" until the anonymous sign-in started in onCreate succeeds, so cloud writes
     * made before that carry this value.
     */
    var firestoreUid = "anonymous"
    var firestoreLastSyncProducts: List<Product> = emptyList()
    var isCategorized = false
    var isArchived = false
    /**
     * In flat mode the ProductAdapter gets this same list; loadProducts replaces it with a fresh
     * list each time and builds a new adapter over it.
     */
    var products: MutableList<Product> = mutableListOf()
    /**
     * The rows the grouped adapter shows; it edits this list in place, so the progress reads it.
     */
    private var groupedItems: MutableList<CategoryGroupedProductItem> = mutableListOf()
    /**
     * The position the scroll indicator's tap scrolls to.
     */
    var lastHiddenItem = -1
    /**
     * Written by the global layout listener in onCreate and read through isKeyboardVisible.
     */
    private var keyboardVisible = false
    /**
     * At most one listener is kept: startFireStoreSync removes the previous one, and onDestroy and
     * stopSharing remove it too.
     */
    private var registration: ListenerRegistration? = null
    /** Snapshots are applied one after the other, so that two of them never insert the same product. */
    private val syncLock = Mutex()
    /** The phone's speech recognizer; its answer goes to onScanResult. */
    private val voiceInput = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ListDetailResultListener(this))

    /**
     * Runs before onCreate, so the prefs field is not yet set and the file is read directly.
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = newBase?.getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        val lang = prefs?.getString("language", "en") ?: "en"
        // With a null newBase the language lookup is skipped and super receives null.
        val newContext = newBase?.let { LocaleHelper.setLocale(it, lang) }
        super.attachBaseContext(newContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_detail)
        rootView = findViewById(android.R.id.content)
        inflater = LayoutInflater.from(this)
        // The container is inflated once with no parent; every later step is inflated into
        // dialog_container, so the same sheet serves all dialogs.
        val containerView = inflater.inflate(R.layout.dialog_step_container, null)
        dialogContainer = containerView.findViewById(R.id.dialog_container)
        // A single BottomSheetDialog serves the whole activity; showStep replaces its content
        // instead of opening new dialogs.
        dialog = BottomSheetDialog(this)
        dialog.setContentView(containerView)
        database = MiantsenaDatabase.getInstance(this)
        prefs = getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        listId = intent.getIntExtra("LIST_ID", -1)

        // The setting is written by SettingsActivity and only this screen honours it.
        if (prefs.getBoolean("keep_screen_on", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // The uid arrives asynchronously; on failure or before success firestoreUid keeps its
        // earlier value.
        FirebaseAuth.getInstance().signInAnonymously()
            .addOnSuccessListener { result -> firestoreUid = result.user?.uid ?: firestoreUid }

        recyclerView = findViewById(R.id.recyclerView)
        emptyListView = findViewById(R.id.emptyListView)
        scrollIndicator = findViewById(R.id.scrollIndicator)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        val listTitle = findViewById<TextView>(R.id.listTitle)
        val listIcon = findViewById<ImageView>(R.id.listIcon)
        val readOnly = findViewById<View>(R.id.list_read_only)
        val bottomButtons = findViewById<View>(R.id.bottomButtonLayout)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // Created before loadProducts runs, because the flat ProductAdapter receives this helper
        // to start drags.
        touchHelper = ItemTouchHelper(ListDetailActivitySetupRecyclerViewCallback())
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(ListDetailScrollListener(this))
        scrollIndicator.setOnClickListener { recyclerView.smoothScrollToPosition(lastHiddenItem) }

        // Same rule as MainActivity: the keyboard is shown when it hides more than 15% of the root.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleFrame = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight = rootView.rootView.height
            // Example: a root 2000 px tall with the visible frame ending at 1200 px hides 800 px,
            // more than 300 px (15%), so the keyboard counts as shown.
            keyboardVisible = screenHeight - visibleFrame.bottom > screenHeight * 0.15
        }

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<View>(R.id.btn_add_product).setOnClickListener { showAddProductDialog() }
        findViewById<View>(R.id.btn_scan).setOnClickListener { scanProductBarcode() }
        findViewById<View>(R.id.btn_voice).setOnClickListener { startVoiceInput() }
        findViewById<View>(R.id.btn_share).setOnClickListener { shareList() }
        findViewById<View>(R.id.btn_menu).setOnClickListener { showOptions() }

        // isArchived and isCategorized must be set from the record before loadProducts, since the
        // adapter built there depends on both; the cloud sync starts only after the local products
        // are loaded.
        lifecycleScope.launch {
            database.listItemDao().getListById(listId)?.let {
                listTitle.text = it.name
                // getIdentifier returns 0 for an unknown icon name, and then the generic list icon
                // is used.
                listIcon.setImageResource(resources.getIdentifier(it.icon, "drawable", packageName).takeIf { id -> id != 0 } ?: R.drawable.ic_list)
                isCategorized = it.categorized
                isArchived = it.archived
                cloudId = it.cloudId
                listOwner = it.owner
            }
            // An archived list is read-only: the adapters ignore taps and nothing can be added.
            readOnly.visibility = if (isArchived) View.VISIBLE else View.GONE
            bottomButtons.visibility = if (isArchived) View.GONE else View.VISIBLE
            loadProducts()
            if (cloudId != "") startFireStoreSync()
        }
        // The ads load independently of the list data, in parallel with the coroutine above.
        loadBannerAd()
        loadFullscreenAd()
    }

    override fun onDestroy() {
        registration?.remove()
        super.onDestroy()
    }

    /**
     * Reads the list's products (unchecked first, by position) and builds the adapter of the
     * list's mode: flat with drag, or grouped under the category headers in the saved order.
     */
    suspend fun loadProducts() {
        // A new list each call, so the adapter built below never shares rows with the previous
        // one.
        products = database.productDao().getProductsForList(listId).toMutableList()
        recyclerView.adapter = if (isCategorized) {
            // Maps each category name to its rank; for the order [Fruits, Dairy] the map is
            // {Fruits=0, Dairy=1}, which CategoryIndexComparator is given.
            val order: Map<String?, Int> = getCategoriesInOrder().withIndex().associate { it.value to it.index }
            groupedItems = mutableListOf()
            // Only unchecked products are grouped; groupBy keeps keys in the order first met, so
            // the headers follow the sorted order, and a blank category falls under the default
            // category's header.
            products.filter { !it.isChecked }.sortedWith(CategoryIndexComparator(order))
                .groupBy { it.category.ifBlank { Constants.defaultCategoryName } }
                .forEach { (category, group) ->
                    groupedItems.add(CategoryGroupedProductItem.CategoryHeader(category))
                    group.forEach { groupedItems.add(CategoryGroupedProductItem.ProductItem(it)) }
                }
            // Every checked product, whatever its category, goes under a single trailing header,
            // which is left out when none is checked.
            val checked = products.filter { it.isChecked }
            if (checked.isNotEmpty()) {
                groupedItems.add(CategoryGroupedProductItem.CategoryHeader(Constants.checkedCategoryName))
                checked.forEach { groupedItems.add(CategoryGroupedProductItem.ProductItem(it)) }
            }
            // The adapter receives groupedItems itself, so its in-place edits are what
            // updateProgressBar counts.
            GroupedProductAdapter(groupedItems, isArchived, recyclerView, GroupedProductSaveFunction(this))
        } else {
            ProductAdapter(products, isArchived, recyclerView, touchHelper, ProductSaveFunction(this))
        }
        updateProgressBar(lifecycleScope)
    }

    /**
     * Counts the rows on screen, so it follows every add, check and removal; the empty view
     * replaces the list when there is none.
     */
    fun updateProgressBar(scope: CoroutineScope) {
        // lifecycleScope runs on the main thread, so the views are touched there even when the
        // caller is on an IO thread.
        scope.launch {
            val shown = if (isCategorized) {
                // Headers are skipped: only ProductItem rows count as products.
                groupedItems.filterIsInstance<CategoryGroupedProductItem.ProductItem>().map { it.product }
            } else products
            val checked = shown.count { it.isChecked }
            // Example: 5 rows with 2 checked set max 5 and progress 2; with no rows both are 0 and
            // the empty view is shown instead.
            progressBar.max = shown.size
            progressBar.progress = checked
            progressText.text = getString(R.string.checked_items, checked, shown.size)
            recyclerView.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
            emptyListView.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called by the adapters (often from Dispatchers.IO), so it touches no view itself. target is a
     * list's cloud id when the product went to another shared list, otherwise this list's is used.
     */
    fun saveToCloud(product: Product, deleted: Boolean = false, target: String = "") {
        // The progress refreshes for every change, shared or not, before the unshared case
        // returns.
        updateProgressBar(lifecycleScope)
        // An empty target means this list; a target lets a product moved to another shared list be
        // written there.
        val listCloudId = target.ifEmpty { cloudId }
        if (listCloudId == "") return
        lifecycleScope.launch {
            if (deleted) {
                // The cloud document is keyed by the lower-cased name with spaces turned into
                // underscores: "Milk Powder" becomes "milk_powder".
                FirestoreManager.deleteProductById(listCloudId, firestoreUid, product.name.lowercase().replace(" ", "_"))
            } else {
                FirestoreManager.saveProductToFirestore(listCloudId, firestoreUid, product)
            }
        }
    }

    /**
     * Listens to the list document and its products; a sync that took the list over (locked by its
     * owner) cleared cloudId, and then the listening stops.
     */
    fun startFireStoreSync() {
        // Removing first keeps only one listener alive when this is called again.
        registration?.remove()
        // Only the lock flag and the product list of each snapshot are used; the other three
        // values are ignored.
        registration = FirestoreManager.observeList(cloudId) { _, _, _, locked, remoteProducts ->
            lifecycleScope.launch {
                // withLock makes a snapshot wait until the previous one is fully applied.
                syncLock.withLock { syncFirestoreProducts(locked, remoteProducts) }
                // syncFirestoreProducts may clear cloudId, and the listener is then removed after
                // that snapshot.
                if (cloudId == "") registration?.remove()
            }
        }
    }

    /**
     * A list not yet shared offers the two ways: send it as text, or create a share code. A shared
     * list shows its code (a tap copies it), its QR image, a button that sends it, and one that
     * stops sharing (owner) or leaves.
     */
    fun shareList() {
        // An unshared list returns here with the two-choice menu, each choice a reference to the
        // method it runs.
        if (cloudId == "") return showChoices(R.string.share_list, listOf(R.string.share_by_message to ::sendListByMessage, R.string.create_share_code to ::createShareCode))
        val view = showStep(R.layout.dialog_share_list)
        view.findViewById<TextView>(R.id.list_cloudid).apply {
            text = cloudId
            setOnClickListener {
                getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(getString(R.string.share_code), cloudId))
                Toast.makeText(this@ListDetailActivity, getString(R.string.code_copied_clipboard), Toast.LENGTH_SHORT).show()
            }
        }
        // The share code is drawn as a 512 by 512 QR bitmap, so another phone can scan it.
        view.findViewById<ImageView>(R.id.barcodeImageView).setImageBitmap(BarcodeEncoder().encodeBitmap(cloudId, BarcodeFormat.QR_CODE, 512, 512))
        view.findViewById<Button>(R.id.btn_share).setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, cloudId)
            startActivity(Intent.createChooser(send, getString(R.string.share_list)))
        }
        view.findViewById<Button>(R.id.btn_send_list).setOnClickListener { sendListByMessage() }
        view.findViewById<Button>(R.id.btn_cancel).apply {
            // The owner's button stops sharing, a guest's leaves; stopSharing handles both.
            text = getString(if (listOwner) R.string.stop_sharing else R.string.exit_share)
            setOnClickListener { stopSharing() }
        }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog.dismiss() }
    }

    /** A new code (the form HomeFragment's join accepts); shareListCoroutine writes the list to the cloud, then shows its share step. */
    fun createShareCode() {
        // The id is set before the coroutine runs, so shareListCoroutine and the share step read
        // the new code.
        cloudId = "listako-" + UUID.randomUUID()
        lifecycleScope.launch { shareListCoroutine() }
    }

    /**
     * The list as text: its name, a line per product with the quantity its row shows, and the app that made it.
     */
    fun sendListByMessage() {
        lifecycleScope.launch {
            // trimEnd drops the space left when the quantity text is empty: "- Bread " becomes "-
            // Bread".
            val lines = database.productDao().getProductsForList(listId).map { "- ${it.name} ${ProductAdapter.quantityText(it)}".trimEnd() }
            // The list title heads the text and the app's signature line ends it, each on its own
            // line.
            val text = (listOf(findViewById<TextView>(R.id.listTitle).text) + lines + getString(R.string.list_generated_with, getString(R.string.app_name))).joinToString("\n")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.send_list_by_message)))
        }
    }

    /**
     * The owner locks the cloud list, so that its guests take it over; a guest just leaves and is
     * offered to delete the local copy (markListOwned).
     */
    private fun stopSharing() {
        // Only the owner locks the cloud list; a guest's leaving leaves it untouched.
        if (listOwner) FirestoreManager.lockList(cloudId)
        registration?.remove()
        // Clearing cloudId stops saveToCloud and clearList from writing to the cloud from here on.
        cloudId = ""
        lifecycleScope.launch { with(ShareListCoroutine) { markListOwned() } }
    }

    suspend fun shareListInnerAction() {
        // Runs the same deletion that confirmDeleteList starts.
        deleteGroupListCoroutine()
    }

    /**
     * A product from the cloud has no category nor item: both come from the catalogue item of
     * that name, if any.
     */
    suspend fun handleInsert(remote: Product) {
        val item = database.itemDao().getItemByName(remote.name)
        val product = remote.copy(
            listId = listId,
            itemId = item?.id ?: -1,
            category = item?.category ?: Constants.defaultCategoryName,
            position = database.productDao().lastCheckedPosition(listId)
        )
        // The row id from the insert is kept on the product, so later updates and deletions
        // address this row.
        product.id = database.productDao().insert(product).toInt()
        handleInsertProduct(product)
    }

    /**
     * Only what the cloud stores is compared: ids, positions and category never match there.
     */
    fun isDifferentFrom(remote: Product, cleanLocal: Product): Boolean =
        remote.details != cleanLocal.details || remote.quantity != cleanLocal.quantity ||
            remote.unit != cleanLocal.unit || remote.isChecked != cleanLocal.isChecked

    suspend fun handleUpdate(remote: Product, local: Product, cleanLocal: Product) {
        // The local row keeps its id, list, position and category; only the cloud's fields and the
        // last editor are taken over.
        val updated = local.copy(
            details = remote.details,
            quantity = remote.quantity,
            unit = remote.unit,
            isChecked = remote.isChecked,
            lastEditBy = remote.lastEditBy
        )
        database.productDao().update(updated)
        // The category the row had before the update is passed along with the updated product.
        handleUpdateProduct(updated, cleanLocal.category)
    }

    fun handleDeletions(local: List<Product>, remote: List<Product>) {
        // Products are matched by name only: any local product whose name is missing from the
        // snapshot is deleted.
        val remoteNames = remote.map { it.name }.toSet()
        deleteProductsFrom(local.filter { it.name !in remoteNames })
    }

    suspend fun addProductWithoutDialog(name: String) {
        // Default quantity 1 and the default unit, with an empty category reference.
        addProductCore(listId, name, 1.0, Constants.defaultUnit, Ref.ObjectRef())
    }

    suspend fun removeCheckedItems() {
        // The checked products are read before the delete, so each can still be removed from the
        // cloud by its name.
        val checked = database.productDao().getProductsForList(listId).filter { it.isChecked }
        database.productDao().deleteCheckedItems(listId)
        checked.forEach { saveToCloud(it, true) }
        loadProducts()
        showSnackbarWithMargin(rootView, getString(R.string.checked_items_removed))
    }

    fun isKeyboardVisible(): Boolean = keyboardVisible

    fun showAddProductDialog() {
        val view = showStep(R.layout.dialog_add_item)
        val productName = view.findViewById<AutoCompleteTextView>(R.id.product_name)
        val productCategory = view.findViewById<EditText>(R.id.product_category)
        val allCategories = view.findViewById<RecyclerView>(R.id.all_categories)
        val quantity = view.findViewById<EditText>(R.id.product_quantity)
        val spinnerUnit = view.findViewById<Spinner>(R.id.spinner_unit)
        view.findViewById<LinearLayout>(R.id.layout_category).visibility = if (isCategorized) View.VISIBLE else View.GONE

        // Default category first, as in the other category pickers.
        val categories = getCategoriesInOrder().toMutableList().apply {
            // Case-insensitive alphabetical order; removing then inserting puts the default
            // category first even if it was absent.
            sortBy { it.lowercase() }
            remove(Constants.defaultCategoryName)
            add(0, Constants.defaultCategoryName)
        }
        val categoryAdapter = CategoryIconAdapter(categories, categorySelectionHandler(productCategory))
        allCategories.layoutManager = LinearLayoutManager(this)
        allCategories.adapter = categoryAdapter
        // The default category, now at position 0, starts selected.
        categoryAdapter.selectItem(0)

        val unitAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, Constants.units.values.toList())
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerUnit.adapter = unitAdapter
        // indexOf gives -1 when the default unit is not a key, and coerceAtLeast turns that into
        // the first entry.
        spinnerUnit.setSelection(Constants.units.keys.indexOf(Constants.defaultUnit).coerceAtLeast(0))

        // The name suggestions are loaded in the background; the dialog is usable before they
        // arrive.
        lifecycleScope.launch { loadItemNameSuggestions(productName, categories, categoryAdapter) }
        // Each keystroke cancels the guess still waiting out its debounce.
        var guess: Job? = null
        productName.doAfterTextChanged { s ->
            guess?.cancel()
            // The new guess may change the selected category and scroll the category list to it.
            guess = lifecycleScope.launch { updateCategorySelection(s, categories, categoryAdapter, allCategories) }
        }

        view.findViewById<Button>(R.id.btn_add).setOnClickListener {
            val name = productName.text.toString().trim()
            if (name.isEmpty()) {
                showSnackbarWithMargin(rootView, getString(R.string.product_name_empty))
                return@setOnClickListener
            }
            // A comma decimal is accepted: "1,5" gives 1.5, while empty or unreadable input gives
            // 1.0.
            val qty = quantity.text.toString().replace(",", ".").toDoubleOrNull() ?: 1.0
            // The spinner lists units.values, so the same position in units.keys gives the stored
            // unit key.
            val unit = Constants.units.keys.toList()[spinnerUnit.selectedItemPosition]
            val category = Ref.ObjectRef<String>().apply { element = productCategory.text.toString() }
            lifecycleScope.launch { addProductFromDialog(listId, name, category, qty, unit) }
        }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog.dismiss() }
    }

    fun scanProductBarcode() {
        // EAN-13, EAN-8, UPC-A and UPC-E, as in the catalogue. Each scan gets its own flag, so a
        // later scan is handled too.
        val options = GmsBarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E).build()
        // The callback is created once per scan with a fresh flag and called with each scanned
        // barcode.
        val callback = ScanProductBarcodeCallback(Ref.BooleanRef(), this)
        GmsBarcodeScanning.getClient(this, options).startScan()
            .addOnSuccessListener { callback(it) }
    }

    /** Asks the phone for a product name, in the app's language. */
    fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, prefs.getString("language", "en"))
            .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_to_add_product))
        // The recognizer's answer comes back through voiceInput, to onScanResult.
        voiceInput.launch(intent)
    }

    fun showOptions() {
        // An archived list is restored rather than edited; what it cannot do is refused with a message.
        val first: List<Pair<Int, () -> Unit>> = if (isArchived) {
            listOf(R.string.restore_list to ::confirmRestoreList)
        } else {
            listOf(
                R.string.reorder_categories to ::showCategoryReorderingDialog,
                R.string.dialog_title_delete_checked to ::confirmRemoveChecked,
                R.string.product_catalog to ::openCatalog
            )
        }
        // The options shared by both states follow the mode-specific ones, so the menu order is
        // fixed per state.
        val options = first + listOf(
            R.string.sort_list_az to ::confirmSortList,
            R.string.change_display_mode to ::switchDisplayMode,
            R.string.reset_list to ::confirmResetList,
            R.string.clear_list to ::confirmClearList,
            R.string.delete_list to ::confirmDeleteList
        )
        showChoices(R.string.options, options)
    }

    /** A titled menu: each label runs its action. */
    private fun showChoices(titleRes: Int, options: List<Pair<Int, () -> Unit>>) {
        val titleView = inflater.inflate(R.layout.dialog_title, null)
        titleView.findViewById<TextView>(R.id.dialogTitle).text = getString(titleRes)
        AlertDialog.Builder(this)
            .setCustomTitle(titleView)
            .setItems(options.map { getString(it.first) }.toTypedArray()) { _, which -> options[which].second() }
            .show()
    }

    /** Unchecked products from A to Z, then the checked ones; in the simple view only. */
    fun confirmSortList() = when {
        isArchived -> showSnackbarWithMargin(rootView, getString(R.string.cannot_sort_archived_list))
        isCategorized -> showSnackbarWithMargin(rootView, getString(R.string.sort_only_in_simple_mode))
        else -> confirmStep(R.string.sort_list_az, getString(R.string.sort_list_alphabetically), R.string.yes_sort) {
            sortList()
        }
    }

    /** The new order is saved as a drag saves it. */
    fun sortList() {
        // Unchecked products come before checked ones, and each part is ordered by name.
        products.sortWith(ProductCheckedComparator().then(ProductNameComparator()))
        // Positions are renumbered 0 to n-1 in the new order before they are written.
        products.forEachIndexed { index, product -> product.position = index }
        lifecycleScope.launch {
            (recyclerView.adapter as ProductAdapter).updateAllProductsInDatabase()
            loadProducts()
            dialog.dismiss()
            showSnackbarWithMargin(rootView, getString(R.string.product_list_sorted))
        }
    }

    /** Flat or grouped by category: the list keeps the mode it is switched to. */
    fun switchDisplayMode() {
        // The mode flips before the record is written, so the saved value is the new mode.
        isCategorized = !isCategorized
        lifecycleScope.launch {
            database.listItemDao().getListById(listId)?.let { database.listItemDao().update(it.apply { categorized = isCategorized }) }
            loadProducts()
            showSnackbarWithMargin(rootView, getString(if (isCategorized) R.string.category_mode_active else R.string.simple_mode_active))
        }
    }

    fun confirmResetList() {
        if (isArchived) return showSnackbarWithMargin(rootView, getString(R.string.cannot_reset_archived_list))
        lifecycleScope.launch {
            // An empty list gets a message instead of the confirmation step.
            if (database.productDao().getListCountItem(listId) == 0) {
                showSnackbarWithMargin(rootView, getString(R.string.cannot_reset_empty_list))
            } else confirmStep(R.string.reset_list, getString(R.string.confirm_reset_list), R.string.yes_reset_list) {
                resetList()
            }
        }
    }

    /** Unchecks every product; a shared list's cloud copy follows. */
    fun resetList() {
        lifecycleScope.launch {
            // Only checked products are written, and each is also sent to the cloud list when
            // shared.
            database.productDao().getProductsForList(listId).filter { it.isChecked }.forEach {
                it.isChecked = false
                database.productDao().update(it)
                saveToCloud(it)
            }
            loadProducts()
            dialog.dismiss()
            showSnackbarWithMargin(rootView, getString(R.string.product_list_reset))
        }
    }

    fun confirmClearList() = if (isArchived) {
        showSnackbarWithMargin(rootView, getString(R.string.cannot_empty_archived_list))
    } else confirmStep(R.string.clear_list, getString(R.string.confirm_clear_list), R.string.yes_clear_list) {
        clearList()
    }

    /** Deletes every product of the list, and of its cloud copy when it is shared. */
    fun clearList() {
        lifecycleScope.launch {
            database.productDao().deleteAllProductsForList(listId)
            // The cloud list is emptied only for a shared list.
            if (cloudId != "") FirestoreManager.deleteAllProductsInList(cloudId)
            loadProducts()
            dialog.dismiss()
            showSnackbarWithMargin(rootView, getString(R.string.list_cleared))
        }
    }

    fun confirmRemoveChecked() = confirmStep(R.string.dialog_title_delete_checked, getString(R.string.dialog_message_delete_checked)) {
        // The helper removes the checked products and closes the sheet.
        lifecycleScope.launch { removeCheckedAndDismiss(this@ListDetailActivity) }
    }

    /**
     * The list's current title is put into the confirmation text.
     */
    fun confirmDeleteList() = confirmStep(R.string.delete_list, getString(R.string.confirm_delete_list, findViewById<TextView>(R.id.listTitle).text)) {
        lifecycleScope.launch { deleteGroupListCoroutine() }
    }

    fun confirmRestoreList() = confirmStep(R.string.restore_list, getString(R.string.confirm_restore_list)) {
        lifecycleScope.launch { restoreListAndReopen() }
    }

    /**
     * All confirmations share the one sheet; only title, text and the yes label change, and the
     * yes action is whatever the caller passes.
     */
    private fun confirmStep(titleRes: Int, text: String, yesRes: Int = R.string.yes, onYes: () -> Unit) {
        val view = showStep(R.layout.dialog_confirm)
        view.findViewById<TextView>(R.id.dialog_title).text = getString(titleRes)
        view.findViewById<TextView>(R.id.dialog_text).text = text
        view.findViewById<Button>(R.id.btn_yes).text = getString(yesRes)
        view.findViewById<Button>(R.id.btn_yes).setOnClickListener { onYes() }
        view.findViewById<Button>(R.id.btn_no).setOnClickListener { dialog.dismiss() }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog.dismiss() }
    }

    fun showCategoryReorderingDialog() {
        val view = showStep(R.layout.dialog_category_reorder)
        val categoriesView = view.findViewById<RecyclerView>(R.id.recyclerViewCategories)
        // A copy that the drag callback reorders in place; it is saved only when Save is tapped.
        val categories = getCategoriesInOrder().toMutableList()
        val adapter = CategoryReorderAdapter(categories)
        categoriesView.layoutManager = LinearLayoutManager(this)
        categoriesView.adapter = adapter
        val helper = ItemTouchHelper(ShowCategoryReorderingCallback(categories, adapter))
        helper.attachToRecyclerView(categoriesView)
        // The adapter gets the helper so its rows can start drags.
        adapter.setItemTouchHelper(helper)

        view.findViewById<Button>(R.id.btn_save).setOnClickListener {
            // Joined with ";", the separator getCategoriesInOrder splits on: [Fruits, Dairy] is
            // stored as "Fruits;Dairy".
            prefs.edit().putString("category_order", categories.joinToString(";")).apply()
            showSnackbarWithMargin(rootView, getString(R.string.category_order_saved_message))
            lifecycleScope.launch { loadProducts() }
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.btn_reset).setOnClickListener {
            // Without a saved order, getCategoriesInOrder falls back to the locale's categories.
            prefs.edit().remove("category_order").apply()
            showSnackbarWithMargin(rootView, getString(R.string.category_order_reset_message))
            lifecycleScope.launch { loadProducts() }
            dialog.dismiss()
        }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog.dismiss() }
    }

    /**
     * MainActivity shows the catalogue page and, on back, reopens this list (its onNewIntent and
     * handleBackNavigation read targetPage and caller).
     */
    fun openCatalog() {
        val intent = Intent(this, MainActivity::class.java)
        // Page 1 of MainActivity is the catalogue page.
        intent.putExtra("targetPage", 1)
        intent.putExtra("caller", listId)
        // With these flags an existing MainActivity is brought forward, the screens above it are
        // cleared, and this activity finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * The house banner in local_ad_layout; ListDetailBannerCallback falls back to loadAdMobBanner.
     */
    fun loadBannerAd() {
        val localAdLayout = findViewById<LinearLayout>(R.id.local_ad_layout)
        // The house banner is tried first; the AdMob area stays hidden until loadAdMobBanner runs.
        localAdLayout.visibility = View.VISIBLE
        findViewById<View>(R.id.admob_layout).visibility = View.GONE
        val adImageView = ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = getString(R.string.advertisement)
        }
        // Any previous banner view is dropped before the new one is added.
        localAdLayout.removeAllViews()
        localAdLayout.addView(adImageView)
        // Country defaults to US and language to en when not set.
        val country = prefs.getString("country", "US")
        val language = prefs.getString("language", "en") ?: "en"
        client.newCall(Request.Builder().url("https://ads.example/ads/getBannerAd.php?lang=$language&country=$country").build())
            .enqueue(ListDetailBannerCallback(this, adImageView))
    }

    /**
     * The fullscreen ad, from the banner's server; AdRequestCallback skips an ad dated more than a week ago
     * (ad dates are in seconds) and the ad last shown within a day.
     */
    fun loadFullscreenAd() {
        val country = prefs.getString("country", "US")
        val language = prefs.getString("language", "en") ?: "en"
        // Now is given in seconds, and 7 * 24 * 3600 = 604800 seconds is one week.
        client.newCall(Request.Builder().url("https://ads.example/ads/getFullscreenAd.php?lang=$language&country=$country").build())
            .enqueue(AdRequestCallback(this, System.currentTimeMillis() / 1000, 7 * 24 * 3600))
    }

    /**
     * The AdMob banner in admob_layout, as wide as the screen less 24 dp, as in the catalogue.
     */
    fun loadAdMobBanner() {
        findViewById<View>(R.id.local_ad_layout).visibility = View.GONE
        val adMobLayout = findViewById<FrameLayout>(R.id.admob_layout)
        adMobLayout.visibility = View.VISIBLE
        val adView = AdView(this)
        // Example: 1080 px at density 2.625 is about 411 dp, less 24 gives 387 dp.
        val adWidthDp = (resources.displayMetrics.widthPixels / resources.displayMetrics.density - 24).toInt()
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp))
        adMobLayout.removeAllViews()
        adMobLayout.addView(adView)
        // ListDetailAdMobListener receives the banner's load events.
        adView.setAdListener(ListDetailAdMobListener())
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * A saved order fully replaces the locale's categories.
     */
    fun getCategoriesInOrder(): List<String> {
        val savedOrder = prefs.getString("category_order", "") ?: ""
        // Without a saved order the locale's categories are returned.
        return if (savedOrder.isNotEmpty()) savedOrder.split(";") else Constants.categories
    }

    fun showStep(layoutResId: Int): View {
        // The listener is set on every step but fires only when the sheet is actually shown.
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }
        // When the sheet is already showing, its content is swapped in place without reopening it.
        dialogContainer.removeAllViews()
        val stepView = inflater.inflate(layoutResId, dialogContainer, false)
        // The transparent window background lets the step's own layout draw the sheet's shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogContainer.addView(stepView)
        if (!dialog.isShowing) {
            dialog.show()
        }
        return stepView
    }

    fun showSnackbarWithMargin(
        view: View,
        message: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        bottomMarginDp: Int = 88
    ) {
        val snackbar = Snackbar.make(view, message, duration)
        val snackbarView = snackbar.view
        // The cast assumes the snackbar view uses margin layout params, as it does inside the
        // content frame.
        val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
        // Example: 88 dp at density 3 gives a 264 px bottom margin, lifting the snackbar above the
        // bottom buttons.
        val bottomMarginPx = (bottomMarginDp * view.context.resources.displayMetrics.density).toInt()
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMarginPx)
        snackbarView.layoutParams = layoutParams
        snackbar.show()
    }

    fun capitalizeFirstLetter(input: String): String {
        if (input.isEmpty()) return input
        // Only the first character changes; the rest keeps its case: "milk powder" gives "Milk
        // powder".
        return input[0].uppercaseChar() + input.substring(1)
    }

    /**
     * Edit distance by dynamic programming: inserts, deletes and substitutions each cost 1;
     * "kitten" against "sitting" gives 3.
     */
    fun levenshtein(lhs: String, rhs: String): Int {
        val m = lhs.length
        val n = rhs.length
        // dp[i][j] holds the distance between the first i characters of lhs and the first j of
        // rhs; row and column 0 count pure inserts or deletes.
        val dp = Array(m + 1) { IntArray(n + 1) }
        for (i in 0..m) dp[i][0] = i
        for (j in 0..n) dp[0][j] = j
        for (i in 1..m) {
            for (j in 1..n) {
                val cost = if (lhs[i - 1] == rhs[j - 1]) 0 else 1
                // The smallest of a deletion, an insertion, or a substitution that is free when
                // the characters match.
                dp[i][j] = minOf(dp[i - 1][j] + 1, dp[i][j - 1] + 1, dp[i - 1][j - 1] + cost)
            }
        }
        return dp[m][n]
    }

    /**
     * Same key as the catalogue's search: accents and symbols dropped, lower case, one final s or
     * x removed.
     */
    fun searchKey(text: String): String {
        // NFD splits an accented letter into its base and a combining mark, which the next step
        // removes: "é" becomes "e".
        var normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        normalized = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]").matcher(normalized).replaceAll("")
        normalized = normalized
            .replace("œ", "oe").replace("Œ", "Oe")
            .replace("æ", "ae").replace("Æ", "Ae")
            .replace("’", "'")
        // Anything but ASCII letters, digits, whitespace and apostrophes is dropped.
        normalized = Pattern.compile("[^a-zA-Z0-9\\s']").matcher(normalized).replaceAll("")
        normalized = Pattern.compile("\\s+").matcher(normalized).replaceAll(" ").trim().lowercase()
        // Only one final s or x is removed: "Pommes" gives "pomme", "Choux" gives "chou".
        return Pattern.compile("([sx])$").matcher(normalized).replaceAll("")
    }

    companion object {
        /** The show listener of showStep: the sheet is fixed fully expanded, as the adapters' sheets are. */
        fun onDialogShow(dialogInterface: DialogInterface) = ProductAdapter.expandSheet(dialogInterface)

        /** The speech recognizer's answer (ListDetailResultListener): its first text is added at once, as a scanned item is. */
        @JvmStatic
        fun onScanResult(activity: ListDetailActivity, result: ActivityResult) {
            // Only the recognizer's first result is used, with surrounding spaces trimmed.
            val text = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.trim()
            // A cancelled recognition or an empty result adds nothing.
            if (result.resultCode != RESULT_OK || text.isNullOrEmpty()) return
            // The first letter is capitalised and the product is added without the add dialog.
            activity.lifecycleScope.launch { activity.addProductWithoutDialog(activity.capitalizeFirstLetter(text)) }
        }
    }
}
