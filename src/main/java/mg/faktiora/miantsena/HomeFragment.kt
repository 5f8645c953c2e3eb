/*
 * Drives the home screen that lists shopping lists, in three groups (recommended, recent and
 * archived), all read from the local database. Every dialog shown here is swapped into one shared
 * bottom sheet through showStep, so only one step is visible at a time. onViewCreated must run
 * first: it creates that sheet, the database handle, the preferences and both adapters, which
 * every later method relies on. Create, edit, duplicate, archive, restore, delete and join actions
 * write to the database and then call loadListsFromDatabase. That method rebuilds both adapters
 * only when a per-list snapshot string has changed. onResume also loads a cover ad, may prompt for
 * notification permission and may start the in-app review flow.
 */
package mg.faktiora.miantsena

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.adapter.IconPagerAdapter
import mg.faktiora.miantsena.adapter.ListAdapter
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.SectionedListItem
import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.utils.FirestoreManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/**
 * Uses two RecyclerViews on one screen: the active one always holds the recommended icons and
 * recent lists, and the archive one is shown only while the archive view is expanded
 * (isArchiveExpanded).
 */
class HomeFragment : Fragment() {

    /**
     * Created in onViewCreated from the fragment context and used by showStep to inflate every
     * dialog step. It is separate from the inflater parameter of onCreateView.
     */
    private lateinit var inflater: LayoutInflater
    private var barcodeView: DecoratedBarcodeView? = null
    /**
     * The one bottom sheet that all steps share. Each showStep call clears its container and
     * inflates a new layout, so showing a second step replaces the first rather than stacking on
     * it.
     */
    lateinit var dialog: BottomSheetDialog
    internal lateinit var database: MiantsenaDatabase
    private lateinit var dialogContainer: ViewGroup
    internal lateinit var prefs: SharedPreferences
    private lateinit var recyclerView: RecyclerView
    private lateinit var archiveRecyclerView: RecyclerView
    private lateinit var activeAdapter: ListAdapter
    private lateinit var archiveAdapter: ListAdapter
    internal lateinit var coverImage: ShapeableImageView
    private lateinit var searchTerms: EditText
    private lateinit var pageTitle: TextView
    private lateinit var helpLink: TextView
    private lateinit var btnBack: ImageButton
    private lateinit var btnCreate: Button
    private lateinit var emptyListView: LinearLayout
    private lateinit var requestNotificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Minimum number of days since the first launch before the notification prompt may show. With
     * 0, the day-count check passes from the very first launch.
     */
    private val daysMinimum = 0
    /**
     * Snapshot strings from the last applied reload. Starts empty, so the first reload that finds
     * at least one list always differs and fills the adapters.
     */
    private var previousSnapshot: List<String> = emptyList()
    /**
     * Counts recommended plus recent lists, so the empty-list view stays hidden even when only
     * recommended lists exist.
     */
    private var activeCount: Int = 0
    private var archiveCount: Int = 0
    private var isArchiveExpanded: Boolean = false
    /**
     * Full archived section from the latest reload. filterList always filters from this copy,
     * never from the adapter's current (possibly filtered) contents.
     */
    private var originalArchiveList: List<SectionedListItem> = mutableListOf()
    /**
     * Set to false by the name watcher in showListDialog once the name field changes after the
     * dialog has filled it.
     */
    var isDefaultLabel = true
    private val rappelNotification = 7 // 1 week (7 days after each 'remind me later')
    /**
     * One OkHttp client shared by every ad request from this fragment.
     */
    private val client = OkHttpClient()
    val gson = Gson()

    // Lifecycle -----------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_home, container, false)
    }

    /**
     * Collapses the archive view and reloads, so the fragment comes back on the home view.
     * barcodeView is only paused if it is set.
     */
    override fun onPause() {
        super.onPause()
        barcodeView?.barcodeView?.pause()
        isArchiveExpanded = false
        loadListsFromDatabase(false)
    }

    /**
     * Order on each resume: reload lists, request the cover ad, then check whether to prompt for
     * notifications, then check the review counter.
     */
    override fun onResume() {
        super.onResume()
        isArchiveExpanded = false
        loadListsFromDatabase(false)
        loadHomeAd()
        launchNotificationPermissionRequest()
        launchInAppReview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init dialog shared for the whole activity
        inflater = LayoutInflater.from(requireContext())
        // The container layout is inflated with no parent, because it becomes the bottom sheet's
        // content view rather than a child of the fragment.
        val container = inflater.inflate(R.layout.dialog_step_container, null)
        dialogContainer = container.findViewById(R.id.dialog_container)
        // Built once per view creation and reused by every showStep call until the view is
        // destroyed.
        dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(container)
        }

        // Database
        database = MiantsenaDatabase.getInstance(requireContext())

        // Load parameters
        prefs = requireContext().getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)

        pageTitle = view.findViewById(R.id.fragment_title)
        searchTerms = view.findViewById(R.id.search_terms)
        coverImage = view.findViewById(R.id.cover_image)
        recyclerView = view.findViewById(R.id.recyclerView)
        archiveRecyclerView = view.findViewById(R.id.archiveRecyclerView)
        emptyListView = view.findViewById(R.id.emptyListView)
        helpLink = view.findViewById(R.id.helpLink)
        btnCreate = view.findViewById(R.id.btn_create_list)
        btnBack = view.findViewById(R.id.btn_back)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        archiveRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The permission result is passed to onPermissionResult, which sets the remind date when
        // the user refuses.
        requestNotificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
        // Creates the channel on each view creation. On Android O and later, creating a channel
        // that already exists with the same id does not duplicate it.
        createNotificationChannel()

        // Event - Sort list
        searchTerms.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit of the search field refilters the archive. This includes the reset to ""
            // in showArchivedLists, which restores the full archive list.
            override fun afterTextChanged(s: Editable?) {
                filterList(s.toString())
            }
        })

        // Event - Back button
        btnBack.setOnClickListener {
            showHome()
        }

        // Actions
        helpLink.setOnClickListener {
            showHelp()
        }

        btnCreate.setOnClickListener {
            showAddListDialog()
        }

        // Active lists adapter
        val activeSectionedList = mutableListOf<SectionedListItem>()
        // Both adapters get the same three callbacks. A tap opens the detail screen, a long action
        // opens the options menu, and the archive entry expands the archive view.
        activeAdapter = ListAdapter(
            activeSectionedList,
            recyclerView,
            onItemClick = { listItem -> onListItemClick(listItem) },
            onEditDeleteClick = { listItem -> onEditDeleteClick(listItem) },
            onArchiveClick = { onArchiveClick() }
        )
        recyclerView.adapter = activeAdapter

        // Archive lists adapter
        val archivedSectionedList = mutableListOf<SectionedListItem>()
        archiveAdapter = ListAdapter(
            archivedSectionedList,
            archiveRecyclerView,
            onItemClick = { listItem -> onListItemClick(listItem) },
            onEditDeleteClick = { listItem -> onEditDeleteClick(listItem) },
            onArchiveClick = { onArchiveClick() }
        )
        archiveRecyclerView.adapter = archiveAdapter

        // Observer :
        database.listItemDao().getAllLists().observe(viewLifecycleOwner) {
            // Room LiveData emits whenever the list table changes. Each emission triggers a
            // reload, which rebuilds the adapters only if the snapshot differs.
            loadListsFromDatabase(false)
        }
    }


    // Dialog --------------------------------------------------------------------------------------

    fun onPermissionResult(isGranted: Boolean) {
        // Runs after the system permission dialog. A refusal pushes the remind date
        // rappelNotification days ahead, so launchNotificationPermissionRequest stays quiet until
        // then.
        if (isGranted) {
            // Permission accordée
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.notification_permission_granted),
                Snackbar.LENGTH_SHORT
            )
        } else {
            // Permission refusée
            setRemindDate(rappelNotification)
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.notification_permission_denied),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Starts the Play in-app review only once "list_count" reaches 4. That counter is raised by
     * one for each list created in showListDialog and reset by onReviewFlowComplete. Because this
     * runs on every resume, the request repeats on each resume until the flow completes once.
     */
    private fun launchInAppReview() {
        val listCount = prefs.getInt("list_count", 0)
        if (listCount < 4) return // Laisse l'utilisateur créer ses 4 premiers brouillons

        val activity = requireActivity()
        val context = requireContext()
        // The review manager is built from the application context when one exists, but the flow
        // is launched against the activity, which hosts the review card.
        val appContext = context.applicationContext ?: context

        val manager = ReviewManagerFactory.create(appContext)
        val request = manager.requestReviewFlow()

        // If the request task fails, nothing happens and the counter stays, so the next resume
        // tries again.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // The review API does not report whether the card was shown or rated, so
                // completion alone triggers the reset.
                flow.addOnCompleteListener {
                    onReviewFlowComplete()
                }
            }
        }
    }

    /**
     * Resets the list counter to 0. Four more list creations are then needed before
     * launchInAppReview asks again.
     */
    fun onReviewFlowComplete() {
        // Reset the counter once the review flow is over
        prefs.edit {
            putInt("list_count", 0)
        }
    }

    /**
     * Channel id "default" is what notifications must name to post on Android O and later. Older
     * versions have no channels, so nothing is done there.
     */
    private fun createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "Default",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = requireContext().getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Only Android 13 (TIRAMISU) and later have a runtime notification permission. The launcher
     * fires only while it is still missing.
     */
    private fun requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Shows the prompt only when every one of these holds: Android 13 or later, days since first
     * launch at least daysMinimum, "request_notification" true (default false), "promo" true
     * (default true), permission missing, and the current time at or past the remind date. With no
     * stored remind date the value is -1, so the time check passes.
     */
    private fun launchNotificationPermissionRequest() {
        val promo = prefs.getBoolean("promo", true)
        val request = prefs.getBoolean("request_notification", false)
        val daysSinceFirstLaunch = getDaysSinceFirstLaunch()
        // Calling getDaysSinceFirstLaunch here also records the install date on the very first
        // resume.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
            daysSinceFirstLaunch >= daysMinimum &&
            request) {
            val isPermissionMissing = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED

            val actualDate = System.currentTimeMillis()
            val rappelDate = getRemindDate()

            // Example: the user taps "remind me" at time T, which stores T plus 7 days. Each
            // resume before then fails actualDate >= rappelDate, so the dialog stays hidden.
            if (promo && isPermissionMissing && actualDate >= rappelDate) {
                showNotificationPermissionDialog()
            }
        }
    }

    /**
     * Asks before deleting through the shared sheet. Recommended lists are refused with a snackbar
     * before any dialog is built.
     */
    private fun confirmDeleteList(listItem: ListItem) {
        if (listItem.recommend) {
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.recommended_lists_cannot_be_deleted),
                Snackbar.LENGTH_SHORT
            )
            return
        }

        // Build the dialog using showStep
        val v = showStep(R.layout.dialog_confirm)
        // bind views
        val title = v.findViewById<TextView>(R.id.dialog_title)
        val message = v.findViewById<TextView>(R.id.dialog_text)
        val closeBtn = v.findViewById<ImageButton>(R.id.btn_close)
        val btnYes = v.findViewById<Button>(R.id.btn_yes)
        val btnNo  = v.findViewById<Button>(R.id.btn_no)

        // populate
        title.text = getString(R.string.delete_list)
        // The confirm text is formatted with the list name through the string's format argument.
        message.text = getString(R.string.confirm_delete_list, listItem.name)
        btnYes.text = getString(R.string.delete_list)
        btnNo.text  = getString(R.string.cancel)

        // wire
        btnYes.setOnClickListener {
            // deleteListItem only launches the database delete, so the snackbar and dismiss happen
            // before that delete has finished.
            deleteListItem(listItem)
            // Snackbar confirmation after delete
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.list_deleted),
                Snackbar.LENGTH_SHORT
            )
            // All three buttons close the same shared sheet, so no other step stays open
            // afterward.
            dialog.dismiss()
        }
        btnNo.setOnClickListener { dialog.dismiss() }
        closeBtn.setOnClickListener { dialog.dismiss() }

    }

    /**
     * One form serves both create (isEdit false) and edit. For create it shows the join button,
     * hides the categorize box and hides the archive row. The archive row is also hidden for
     * protected lists.
     */
    private fun showListDialog(isEdit: Boolean = false, listItem: ListItem? = null) {

        // Build the dialog using showStep
        val v = showStep(R.layout.dialog_list)
        // bind views
        val title = v.findViewById<TextView>(R.id.dialog_title)
        val name = v.findViewById<EditText>(R.id.list_name)
        val iconView = v.findViewById<ImageView>(R.id.selectedIconView)
        val viewPager = v.findViewById<ViewPager2>(R.id.viewPager)
        val indicator = v.findViewById<DotsIndicator>(R.id.dotsIndicator)
        val archiveLayout = v.findViewById<LinearLayout>(R.id.layout_archive)
        val isCategorizedCheckBox = v.findViewById<CheckBox>(R.id.checkbox_category)
        val isArchivedCheckBox  = v.findViewById<CheckBox>(R.id.checkbox_archive)
        val btnAdd = v.findViewById<Button>(R.id.btn_add)
        val btnJoin = v.findViewById<Button>(R.id.btn_join)
        val btnClose = v.findViewById<ImageButton>(R.id.btn_close)

        // populate
        val selectedIcon = Ref.ObjectRef<String>().apply { element = listItem?.icon?.takeIf { it.isNotBlank() } ?: resources.getResourceEntryName(Constants.DEFAULT_LIST_ICON) }
        // The title and the save button text both switch on isEdit. The name field is filled from
        // listItem, or left empty when there is none.
        title.text = getString(if (isEdit) R.string.edit_list else R.string.new_list)
        name.setText(listItem?.name ?: "")
        btnJoin.visibility = if (isEdit) View.GONE else View.VISIBLE
        // A new list takes the Settings default (CreateNewListTask), so both boxes are for editing.
        isCategorizedCheckBox.visibility = if (isEdit) View.VISIBLE else View.GONE
        // With no listItem, both boxes start unchecked.
        isCategorizedCheckBox.isChecked = listItem?.categorized ?: false
        isArchivedCheckBox.isChecked = listItem?.archived ?: false
        // Hiding the archive row keeps protected and new lists from being archived from this form.
        if (listItem?.protected == true || !isEdit) {
            archiveLayout.visibility = View.GONE
        }

        // Events
        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // This watcher is attached after setText has filled the field, so only later changes
            // to the name clear isDefaultLabel.
            override fun afterTextChanged(s: Editable?) {
                isDefaultLabel = false
            }
        })

        // Set initial icon
        iconView.setImageResource(Constants.ICON_MAP[selectedIcon.element] ?: Constants.DEFAULT_LIST_ICON)

        // Setup icon selector
        viewPager.adapter = IconPagerAdapter(
            requireContext(),
            Constants.ICON_NAMES,
            18,
            selectedIcon.toString(),
            IconSelectListener(selectedIcon, iconView, name, this)
        )
        indicator.attachTo(viewPager)

        // Action - Save or Delete
        btnAdd.text = getString(if (isEdit) R.string.save else R.string.create_list)
        // The name is trimmed, then its first letter is capitalised. A name that is empty after
        // trimming reopens the keyboard on the field and saves nothing.
        btnAdd.setOnClickListener {
            val enteredName = capitalizeFirstLetter(name.text.toString().trim())
            if (enteredName.isEmpty()) {
                name.requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // In edit mode, the four compared fields are the categorized and archived flags,
                // the icon element and the capitalised name. If none differ, nothing is written.
                if (isEdit && listItem != null) {
                    // checkbox changes
                    val categoryChanged = isCategorizedCheckBox.isChecked != listItem.categorized
                    val archiveChanged = isArchivedCheckBox.isChecked != listItem.archived
                    val iconChanged = selectedIcon.element != listItem.icon
                    val nameChanged = enteredName != listItem.name

                    if (!categoryChanged && !archiveChanged && !iconChanged && !nameChanged) {
                        // Nothing changed — inform user
                        showSnackbarWithMargin(
                            requireView(),
                            getString(R.string.no_changes_made),
                            Snackbar.LENGTH_SHORT
                        )
                        return@setOnClickListener
                    }

                    // This check comes after the no-change check. An already-archived recommended
                    // list with nothing changed gets "no changes" rather than this refusal.
                    if (listItem.recommend && isArchivedCheckBox.isChecked) {
                        // --------------------------------------------------
                        // Recommended lists cannot be archived.
                        // --------------------------------------------------
                        showSnackbarWithMargin(
                            requireView(),
                            getString(R.string.recommended_lists_cannot_be_archived),
                            Snackbar.LENGTH_SHORT
                        )
                        return@setOnClickListener
                    }

                    val categorized = isCategorizedCheckBox.isChecked
                    val archived = isArchivedCheckBox.isChecked
                    // The sheet is dismissed straight away, while updateListInfo writes in a
                    // coroutine and then reloads.
                    updateListInfo(listItem, enteredName, selectedIcon.toString(), categorized, archived)
                    dialog.dismiss()

                } else {
                    // Add
                    lifecycleScope.launch {
                        // Create path: the name is made unique against every stored list name, for
                        // example "Courses" becomes "Courses (1)". The list counter used by
                        // launchInAppReview then grows by one.
                        val uniqueName = generateUniqueListName(enteredName)
                        CreateNewListTask(this@HomeFragment, uniqueName, selectedIcon).run()
                        // The counter is raised after CreateNewListTask.run() returns, inside the
                        // same coroutine.
                        prefs.edit { putInt("list_count", prefs.getInt("list_count", 0) + 1) }
                    }
                }
            }
       }

        // The form is closed before the ML Kit code scanner opens, which accepts only QR codes. A
        // scanned value goes to joinScannedList. A failure or cancel reuses the sheet to offer
        // manual code entry.
        btnJoin.setOnClickListener {
            dialog.dismiss()
            // Scan a shared list QR code
            val options = GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
            GmsBarcodeScanning.getClient(requireContext(), options).startScan()
                .addOnSuccessListener { barcode ->
                    barcode.rawValue?.let { lifecycleScope.launch { joinScannedList(it) } }
                }
                .addOnFailureListener { e ->
                    Log.e("Scanner", "Scan failed or canceled", e)
                    // Offer to enter the share code manually
                    val scanView = showStep(R.layout.dialog_confirm)
                    val scanTitle = scanView.findViewById<TextView>(R.id.dialog_title)
                    val scanMessage = scanView.findViewById<TextView>(R.id.dialog_text)
                    val scanCloseBtn = scanView.findViewById<ImageButton>(R.id.btn_close)
                    val scanBtnYes = scanView.findViewById<Button>(R.id.btn_yes)
                    val scanBtnNo = scanView.findViewById<Button>(R.id.btn_no)

                    scanTitle.text = getString(R.string.barcode_scan)
                    scanMessage.text = getString(R.string.confirm_scan_barcode)
                    scanBtnYes.text = getString(R.string.yes)
                    scanBtnNo.text = getString(R.string.no)

                    // Yes swaps the confirm step for the manual join step inside the same sheet.
                    scanBtnYes.setOnClickListener { showJoinSharedListDialog() }
                    scanBtnNo.setOnClickListener { dialog.dismiss() }
                    scanCloseBtn.setOnClickListener { dialog.dismiss() }
                }
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    // Home ----------------------------------------------------------------------------------------

    fun showHome() {
        // Returns to the home view: archive hidden, search hidden and back button hidden. The
        // empty view follows activeCount, which loadListsFromDatabase recomputes.
        isArchiveExpanded = false
        pageTitle.text = getString(R.string.app_title)
        btnBack.visibility = View.GONE
        searchTerms.visibility = View.GONE
        archiveRecyclerView.visibility = View.GONE
        emptyListView.visibility = if (activeCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Requests the cover ad for the stored language and country, with "en" and "US" when none are
     * stored. The response is handled by AdCallback.
     */
    private fun loadHomeAd() {
        lifecycleScope.launch {
            val country_code = prefs.getString("country", "US")
            val lang = prefs.getString("language", "en")
            // The language falls back to "en" twice: once as the preference default and again if
            // the stored value is null.
            val adJsonURL = "https://ads.example/ads/getHomeAd.php?lang=${lang ?: "en"}&country=${country_code}"

            val json_request = Request.Builder()
                .url(adJsonURL)
                .build()

            // OkHttp runs this callback on a background thread, hence runOnUiThread for Glide.
            // AdCallback reads the AdResponse; failures and empty answers leave the cover as it was.
            client.newCall(json_request).enqueue(AdCallback(this@HomeFragment))
        }
    }

    // Lists ---------------------------------------------------------------------------------------

    fun showArchivedLists() {
        // Clearing the search field here fires its watcher, so filterList("") resets the archive
        // adapter to the full list each time the archive opens.
        isArchiveExpanded = true
        pageTitle.text = getString(R.string.archived_lists_alt)
        btnBack.visibility = View.VISIBLE
        searchTerms.visibility = View.VISIBLE
        searchTerms.setText("")
        archiveRecyclerView.visibility = View.VISIBLE
        // The empty view here follows archiveCount rather than activeCount.
        emptyListView.visibility = if (archiveCount == 0) View.VISIBLE else View.GONE
    }

    fun getIsArchiveExpanded(): Boolean {
        return isArchiveExpanded
    }

    /**
     * Case-insensitive substring match on list names over Item entries only. For example, "lait"
     * matches "Lait frais". An empty query restores all archived items.
     */
    private fun filterList(query: String) {
        // Until a reload has stored at least one archived list, filtering does nothing and the
        // adapter keeps its contents.
        if (originalArchiveList.isEmpty()) return  // Pas encore chargé
        if (!::archiveAdapter.isInitialized) return  // Adapter non initialisé

        val filteredList = if (query.isEmpty()) {
            originalArchiveList.filterIsInstance<SectionedListItem.Item>() // Liste complète
        } else {
            originalArchiveList
                .filterIsInstance<SectionedListItem.Item>()
                .filter {
                    it.listItem.name.contains(query, ignoreCase = true)
                }
        }

        archiveAdapter.updateList(ArrayList(filteredList))
    }

    /**
     * Maps an icon resource name to its label string through ICON_LABELS. An unknown name gives
     * "".
     */
    fun getIconLabel(context: Context, resName: String): String {
        val resId = Constants.ICON_LABELS[resName]
        return if (resId != null) context.getString(resId) else ""
    }

    /**
     * Inserts and then reloads inside the same coroutine, so the reload sees the new row.
     */
    fun addNewList(listItem: ListItem) {
        lifecycleScope.launch {
            database.listItemDao().insert(listItem)
            loadListsFromDatabase(false)
        }
    }

    /**
     * Rebuilds both sections in order: archived, recommended, then recent. Each list adds one
     * snapshot string of id, cloudId, name, icon, archived flag and checked/total product counts,
     * for example "12--Courses-cart-false-3/5". The adapters are replaced only when the joined
     * snapshot differs from the last applied one. A product being checked therefore refreshes the
     * rows, while a reload with no change leaves them untouched.
     */
    fun loadListsFromDatabase(forceReload: Boolean = false) {
        lifecycleScope.launch {
            // Hide empty
            emptyListView.visibility = View.GONE

            // The counters are reset before counting, so each reload gives exact totals rather
            // than adding to the previous ones.
            val sectionedList = mutableListOf<SectionedListItem>()
            val sectionedArchiveList = mutableListOf<SectionedListItem>()
            val currentSnapshot = mutableListOf<String>()
            archiveCount = 0
            activeCount = 0

            // 1. Fetch archived lists
            val archivedLists = database.listItemDao().getArchivedLists()
            // Each list costs two product count queries, so a reload runs two queries per list in
            // all three sections.
            archivedLists.forEach { listItem ->
                val countCheckedItem = database.productDao().getListCountCheckedItem(listItem.id)
                val countItem = database.productDao().getListCountItem(listItem.id)
                currentSnapshot.add("${listItem.id}-${listItem.cloudId}-${listItem.name}-${listItem.icon}-${listItem.archived}-${countCheckedItem}/${countItem}")
                sectionedArchiveList.add(SectionedListItem.Item(listItem))
                archiveCount++
            }
            // Stored before the adapters are updated, so a search made during this reload already
            // filters the new archive set.
            originalArchiveList = sectionedArchiveList

            // 2. Fetch recommendation lists
            val recommendLists = database.listItemDao().getRecommendLists()
            // Recommended lists appear as one RecommendedIcons element, not as separate rows. They
            // still add snapshot strings and raise activeCount.
            if (recommendLists.isNotEmpty()) {
                sectionedList.add(SectionedListItem.RecommendedIcons(recommendLists))
                // Snapshot
                recommendLists.forEach { listItem ->
                    val countCheckedItem = database.productDao().getListCountCheckedItem(listItem.id)
                    val countItem = database.productDao().getListCountItem(listItem.id)
                    currentSnapshot.add("${listItem.id}-${listItem.cloudId}-${listItem.name}-${listItem.icon}-${listItem.archived}-${countCheckedItem}/${countItem}")
                    activeCount++
                }
            }

            // 3. Fetch active lists
            val activeLists = database.listItemDao().getActiveLists()
            // The recent header is always added, even when there are no recent lists.
            sectionedList.add(SectionedListItem.Header(getString(R.string.recent_lists)))
            activeLists.forEach { listItem ->
                val countCheckedItem = database.productDao().getListCountCheckedItem(listItem.id)
                val countItem = database.productDao().getListCountItem(listItem.id)
                currentSnapshot.add("${listItem.id}-${listItem.cloudId}-${listItem.name}-${listItem.icon}-${listItem.archived}-${countCheckedItem}/${countItem}")
                sectionedList.add(SectionedListItem.Item(listItem))
                activeCount++
            }

            // With forceReload the adapters only redraw their current data: the newly built lists
            // and the snapshot are not applied.
            if (forceReload) {
                archiveAdapter.notifyDataSetChanged()
                activeAdapter.notifyDataSetChanged()
            } else if (currentSnapshot != previousSnapshot) {
                previousSnapshot = currentSnapshot
                // Mettre à jour la liste des archives
                archiveAdapter.updateList(sectionedArchiveList)
                // Mettre à jour la liste active
                activeAdapter.updateList(sectionedList)
            }

            // Restores whichever view was showing, which also updates the title, the visibility of
            // both sections and the empty view.
            if (isArchiveExpanded) {
                showArchivedLists()
            } else {
                showHome()
            }
        }
    }

    // Lists actions

    fun onArchiveClick(){
        // Expand archive
        showArchivedLists()
    }

    /**
     * Opens ListDetailActivity with the list's id under the "LIST_ID" extra.
     */
    fun onListItemClick(list: ListItem){
        // Go to detail page
        val intent = Intent(requireContext(), ListDetailActivity::class.java)
        intent.putExtra("LIST_ID", list.id)
        startActivity(intent)
    }

    /**
     * Formats as day/month/year in the device locale.
     */
    fun formatDateFromTimestamp(timestamp: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = Date(timestamp)
        return sdf.format(date)
    }

    /**
     * Appends " (n)" to the original base, counting up from 1. For example, with "Courses" and
     * "Courses (1)" taken, the result is "Courses (2)". The comparison is exact, so "courses" does
     * not clash with "Courses".
     */
    private suspend fun generateUniqueListName(base: String): String {
        // Récupérer tous les noms de listes
        val names = database.listItemDao().getAllListNames()

        var newName = base
        var counter = 1
        while (names.contains(newName)) {
            newName = "$base ($counter)"
            counter++
        }
        return newName
    }

    /**
     * Only the first character is upper-cased: "pain blanc" becomes "Pain blanc". An empty input
     * is returned unchanged.
     */
    private fun capitalizeFirstLetter(input: String): String {
        if (input.isEmpty()) return input
        return input[0].uppercaseChar() + input.substring(1)
    }

    /**
     * The menu depends on the list's state, checked in this order: archived, then protected, then
     * recommended, then all others. The item index maps to its action only inside its own branch.
     * For example, index 0 means Restore for an archived list but Duplicate for a recommended one.
     */
    internal fun onEditDeleteClick(listItem: ListItem) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_title, null)

        dialogView.findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.options)

        // An archived list is checked first, so an archived protected list gets Restore and
        // Delete.
        if (listItem.archived) {
            val options = arrayOf(getString(R.string.restore), getString(R.string.delete))
            AlertDialog.Builder(requireContext())
                .setCustomTitle(dialogView)
                .setItems(options) { _, which ->
                    if (which == 0) {
                        // Restore : unarchive the list
                        restoreListItem(listItem)
                    } else if (which == 1) {
                        // Delete
                        confirmDeleteList(listItem)
                    }
                }
                .show()

        } else if (listItem.protected) {
            // Protected lists: only edit, duplicate and archive copy
            val options = arrayOf(getString(R.string.edit), getString(R.string.duplicate), getString(R.string.archive_copy))
            // Protected lists offer no plain Archive and no Delete.
            AlertDialog.Builder(requireContext())
                .setCustomTitle(dialogView)
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> {
                            showEditListDialog(listItem)
                        }
                        1 -> {
                            duplicateList(listItem)
                        }
                        2 -> {
                            archiveCopyListItem(listItem)
                        }
                    }
                }
                .show()

        } else if (listItem.recommend) {
            // Recommended lists: only duplicate and archive copy
            val options = arrayOf(getString(R.string.duplicate), getString(R.string.archive_copy))
            // Recommended lists offer no Edit, Archive or Delete.
            AlertDialog.Builder(requireContext())
                .setCustomTitle(dialogView)
                .setItems(options) { _, which ->
                    if (which == 0) {
                        duplicateList(listItem)
                    } else if (which == 1) {
                        archiveCopyListItem(listItem)
                    }
                }
                .show()

        } else {
            // Five items map to indexes 0 to 4. Changing the order of this array requires changing
            // the when branches below to match.
            val options = arrayOf(getString(R.string.edit), getString(R.string.duplicate), getString(R.string.archive), getString(R.string.archive_copy), getString(R.string.delete))
            AlertDialog.Builder(requireContext())
                .setCustomTitle(dialogView)
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> {
                            showEditListDialog(listItem)
                        }
                        1 -> {
                            duplicateList(listItem)
                        }
                        2 -> {
                            archiveListItem(listItem)
                        }
                        3 -> {
                            archiveCopyListItem(listItem)
                        }
                        4 -> {
                            confirmDeleteList(listItem)
                        }
                    }
                }
                .show()
        }
    }

    /**
     * Copies the list and all its products under a unique name. No reload is called here, so the
     * new list appears through the database observer.
     */
    private fun duplicateList(listItem: ListItem) {
        lifecycleScope.launch {
            val baseName = listItem.name
            val uniqueName = generateUniqueListName(baseName)
            val newListId = duplicateListWithProducts(listItem, uniqueName)
        }
    }

    /**
     * The shared cloud document is deleted before the local archive runs, and only when this
     * device owns a shared list.
     */
    private fun archiveListItem(listItem: ListItem) {
        // cloudId "" means the list is not shared. Only the owner removes the shared cloud
        // document. archiveAndRefresh also clears the local cloudId.
        if (listItem.owner && listItem.cloudId != "") {
            FirestoreManager.deleteList(listItem.cloudId)
        }
        lifecycleScope.launch {
            archiveAndRefresh(listItem)
        }
    }

    /**
     * Makes an archived copy and leaves the source list as it is. The copy is named after the
     * source plus today's day-month-year in parentheses, then made unique.
     */
    private fun archiveCopyListItem(listItem: ListItem) {
        lifecycleScope.launch {

            // --------------------------------------------------
            // Duplicate list into the archived section
            // --------------------------------------------------
            val today = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
            val baseName = "${listItem.name} ($today)"
            val uniqueName = generateUniqueListName(baseName)
            val newListId = duplicateListWithProducts(listItem, uniqueName)

            // --------------------------------------------------
            // Fetch the duplicated list and set archived flag
            // --------------------------------------------------
            val newList = database.listItemDao().getListById(newListId)
            // The copy is reread from the database, then flagged archived and unshared with an
            // empty cloudId. This way the archived copy never points at the shared cloud list.
            newList?.let {
                it.archived = true
                it.cloudId = ""
                database.listItemDao().update(it)
            }
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.list_copy_archived),
                Snackbar.LENGTH_SHORT
            )

            // Reloads after the snackbar, so the archive count includes the copy.
            loadListsFromDatabase(false)
        }
    }

    /**
     * Inserts a new list that takes only the name, icon and categorized flag from the source.
     * Every product is then copied with listId set to the new id and id 0, so the database assigns
     * new ids. Returns the new list's id.
     */
    private suspend fun duplicateListWithProducts(
        sourceList: ListItem,
        newListName: String
    ): Int {
        // Créer la nouvelle liste
        val newListId = database.listItemDao().insert(
            ListItem(
                name = newListName,
                icon = sourceList.icon,
                categorized = sourceList.categorized
            )
        ).toInt()

        // Récupérer les produits de la liste source
        val sourceProducts = database.productDao().getProductsForList(sourceList.id)

        // Dupliquer les produits avec le nouveau listId
        val duplicatedProducts = sourceProducts.map { product ->
            product.copy(
                listId = newListId,
                id = 0  // Génère un nouvel ID auto
            )
        }

        // Sauvegarder les produits dupliqués
        database.productDao().insertProducts(duplicatedProducts)
        // The insert's Long row id is narrowed to Int for use as listId and as the return value.
        return newListId
    }

    /**
     * Rereads the list by id and clears only the archived flag, so the stored row is used rather
     * than the object the menu holds.
     */
    private fun restoreListItem(listItem: ListItem) {
        lifecycleScope.launch {
            database.listItemDao().getListById(listItem.id)?.let {
                it.archived = false
                database.listItemDao().update(it)
            }
            loadListsFromDatabase(false)
        }
    }

    /**
     * For an owner's shared list, the cloud document is deleted first. The local row is then
     * deleted by id and the lists reloaded.
     */
    fun deleteListItem(listItem: ListItem) {
        val isShared = listItem.owner && listItem.cloudId != ""
        if (isShared) {
            FirestoreManager.deleteList(listItem.cloudId)
        }

        lifecycleScope.launch {
            database.listItemDao().deleteById(listItem.id)
            loadListsFromDatabase(false)
        }
    }

    /**
     * Writes a copy of the given object with four fields replaced. All other fields come from that
     * object as it was read at the last reload.
     */
    private fun updateListInfo(
        listItem: ListItem,
        name: String,
        icon: String,
        categorized: Boolean,
        archived: Boolean = false
    ) {
        lifecycleScope.launch {
            val updated = listItem.copy(
                name = name,
                icon = icon,
                categorized = categorized,
                archived = archived
            )
            database.listItemDao().update(updated)
            loadListsFromDatabase(false)
        }
    }

    /**
     * Saves a shared list locally under a name made unique against existing lists. The snackbar
     * still shows the original name. A non-positive insert id is treated as no row added and only
     * triggers a reload.
     */
    fun joinSharedList(listItem: ListItem) {
        dialog.dismiss()

        // Create a new list
        lifecycleScope.launch {
            val uniqueName = generateUniqueListName(listItem.name)
            val updated = listItem.copy(name = uniqueName)

            // Insert in DB
            val insertedId = database.listItemDao().insert(updated)

            // On success no reload is called here, so the new row appears through the database
            // observer.
            if (insertedId > 0) {
                showSnackbarWithMargin(
                    requireView(),
                    getString(R.string.joined_list, listItem.name),
                    Snackbar.LENGTH_SHORT
                )
            } else {
                // Erreur ou insertion ignorée (ex: doublon)
                loadListsFromDatabase(false)
            }
        }
    }





    // Dialogs

    fun showAddListDialog(){
        showListDialog(false)
    }

    fun showEditListDialog(listItem: ListItem){
        showListDialog(true, listItem)
    }

    fun showHelp(){
        startActivity(Intent(requireContext(), HelpActivity::class.java))
    }

    /**
     * Manual join step: the join button sends the typed code to checkAndJoinSharedList. The scan
     * button fills the field with the scanned code and joins straight away.
     */
    fun showJoinSharedListDialog() {
        // Build the dialog using showStep
        val v = showStep(R.layout.dialog_join_shared_list)
        // bind views
        val editCloudId = v.findViewById<EditText>(R.id.list_cloudid)
        val btnClose = v.findViewById<ImageButton>(R.id.btn_close)
        val btnJoin  = v.findViewById<ImageView>(R.id.btn_join)
        val btnCameraScan  = v.findViewById<Button>(R.id.btn_scan)

        // wire
        btnJoin.setOnClickListener {
            onJoinDialogClick(editCloudId)
        }
        btnCameraScan.setOnClickListener {
            // Scan a shared list QR code
            val options = GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
            GmsBarcodeScanning.getClient(requireContext(), options).startScan()
                .addOnSuccessListener { barcode ->
                    barcode.rawValue?.let {
                        editCloudId.setText(it)
                        lifecycleScope.launch { joinScannedList(it) }
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("Scanner", "Scan failed or canceled", e)
                }
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun onJoinDialogClick(editCloudId: EditText) {
        // The text is passed as typed, with no trimming.
        val cloudId = editCloudId.text.toString()
        lifecycleScope.launch {
            checkAndJoinSharedList(cloudId)
        }
    }

    /**
     * First swaps the loading step into the sheet. An invalid code then puts the join step back
     * with a snackbar. The code must be "listako-" followed by a UUID-shaped value: hex groups of
     * 8-4-4-4-12, with the third group starting 1 to 5 and the fourth starting 8, 9, a or b.
     */
    fun tryJoinSharedList(cloudId: String) {
        // Show simple loading indicator
        showStep(R.layout.dialog_loading)

        // Vérification du format du code de partage
        val regex  = "^listako-[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[1-5][0-9a-fA-F]{3}-[89abAB][0-9a-fA-F]{3}-[0-9a-fA-F]{12}$".toRegex()
        if (!cloudId.matches(regex)) {
            showJoinSharedListDialog()
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.invalid_share_code),
                Snackbar.LENGTH_SHORT
            )
            return
        }

        // A placeholder with only the cloud id and an empty name is handed to
        // JoinListResultListener together with the fetched document.
        val listItem = ListItem(cloudId = cloudId, name = "")
        // Reads lists/{cloudId}. Firestore reports a missing document as a success with a snapshot
        // whose exists() is false, so that case reaches the listener, not onJoinFailure.
        val docRef = FirebaseFirestore.getInstance().collection("lists").document(cloudId)

        docRef.get()
            .addOnSuccessListener {
                // Join shared list successfully
                JoinListResultListener(this, listItem, cloudId)(it)
            }
            .addOnFailureListener {
                onJoinFailure()
            }
    }

    /**
     * Closes whatever step the shared sheet shows, including the loading step, before telling the
     * user the fetch failed.
     */
    fun onJoinFailure() {
        dialog.dismiss()
        showSnackbarWithMargin(
            requireView(),
            getString(R.string.retrieval_error),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Three exits: yes stores promo true and asks the system. "Remind me" pushes the next prompt
     * rappelNotification days ahead. Close only dismisses, storing nothing, so the next resume can
     * show the prompt again.
     */
    private fun showNotificationPermissionDialog() {
        // Build the dialog using showStep
        val v = showStep(R.layout.dialog_confirm)
        // bind views
        val title = v.findViewById<TextView>(R.id.dialog_title)
        val message = v.findViewById<TextView>(R.id.dialog_text)
        val closeBtn = v.findViewById<ImageButton>(R.id.btn_close)
        val btnYes = v.findViewById<Button>(R.id.btn_yes)
        val btnNo  = v.findViewById<Button>(R.id.btn_no)

        // populate
        val application = getString(R.string.app_name)
        title.text = getString(R.string.thank_you_message, application)
        message.text = getString(R.string.receive_notifications_prompt)
        btnYes.text = getString(R.string.yes_receive_promos)
        // The day count in the button and in the thank-you snackbar both come from
        // rappelNotification.
        btnNo.text  = getString(R.string.remind_in_days, rappelNotification)

        btnYes.setOnClickListener {
            prefs.edit {
                putBoolean("promo", true)
            }
            dialog.dismiss()
            // Request Android permission
            requestNotificationPermission()
        }

        btnNo.setOnClickListener {
            setRemindDate(rappelNotification)
            showSnackbarWithMargin(
                requireView(),
                getString(R.string.thank_you_reminder, rappelNotification),
                Snackbar.LENGTH_SHORT
            )
            dialog.dismiss()
        }

        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
    }


    // Helpers

    fun showStep(layoutId: Int): View {
        // The show listener is set again on each call and always runs onDialogShow. If the sheet
        // is already open, show() does not show it again, so the listener does not run.
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }

        // Clearing first keeps one step at a time in the container.
        dialogContainer.removeAllViews()
        // Inflated with the container as parent but not attached, so the layout's own params apply
        // when addView runs.
        val view = inflater.inflate(layoutId, dialogContainer, false)

        // A transparent window background lets the step layout's own background and shape show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogContainer.addView(view)
        dialog.show()
        return view
    }


    // Setters / Getters
    private fun getDaysSinceFirstLaunch(): Int {
        // --- Reference date : this is TIMESTAMP !---
        val currentTimeMillis = System.currentTimeMillis()
        // --- Date of the first launch date ---
        var storedDate = prefs.getLong("installation_date", 0L)
        // --- First launch ---
        if (storedDate == 0L) {
            // The first call stores the current time, so it returns 0 and later calls count from
            // that moment.
            storedDate = currentTimeMillis

            prefs.edit {
                putLong("installation_date", storedDate)
            }
        }
        // Whole days by integer division: 36 hours give 1 and 23 hours give 0.
        val diff = currentTimeMillis - storedDate // Difference in MILLISECONDS
        val daysSinceInstallation = diff / (24 * 60 * 60 * 1000)
        val date = Date(storedDate)
        val formattedDate = date.toString()

        return daysSinceInstallation.toInt()
    }

    /**
     * Stores the current time plus the given number of calendar days in milliseconds. With 7, the
     * prompt stays hidden for a week.
     */
    private fun setRemindDate(days: Int) {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, days)
        }

        prefs.edit {
            putLong("remind_date", calendar.timeInMillis)
        }
    }

    /**
     * -1 when never set, which is before any real time, so an unset reminder does not block the
     * prompt.
     */
    private fun getRemindDate(): Long {
        return prefs.getLong("remind_date", -1)
    }

    // Visual style

    fun showSnackbarWithMargin(view: View, message: String, duration: Int = Snackbar.LENGTH_SHORT, marginDp: Int = 154) {
        // Keeps the snackbar's left, top and right margins and replaces only the bottom one.
        val snack = Snackbar.make(view, message, duration)
        val snackView = snack.view
        val params = snackView.layoutParams as ViewGroup.MarginLayoutParams
        val scale = view.context.resources.displayMetrics.density
        // Converts dp to pixels with the screen density. For example, 154 dp at density 2.0 gives
        // 308 px.
        val marginPx = (marginDp * scale).toInt()
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginPx)
        snackView.layoutParams = params
        snack.show()
    }

    /**
     * Kept in the companion so the show listener refers to no fragment instance.
     */
    companion object {
        /**
         * The show listener of showStep; it needs no fragment, only the dialog being shown.
         */
        fun onDialogShow(dialogInterface: DialogInterface) {
            (dialogInterface as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).apply {
                    // Locks the sheet fully open: the user cannot drag it, and skipCollapsed makes
                    // hiding skip the collapsed state.
                    isDraggable = false
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
