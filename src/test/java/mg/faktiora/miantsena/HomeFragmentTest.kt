/*
 * Exercises the lists page of MainActivity under Robolectric, with the app's database and a
 * Firestore "lists" collection. A test seeds lists and products through the DAOs with add, then
 * start builds MainActivity and waits until the fragment tagged "f0" is resumed. From then on it
 * works only through views: the rows of whichever RecyclerView is shown, the long-press options
 * dialog driven by menu, and the fragment's dialog reached by dialogView and tap. Results are read
 * back from the DAOs, the shared preferences or Firestore, and TestSupport.idleUntil waits for
 * changes that do not land at once.
 */
package mg.faktiora.miantsena

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.util.UUID
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The lists page (HomeFragment, page 0 of MainActivity): each job through its views. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeFragmentTest {
    /**
     * These are getters, so each use asks the application of the running test. This is why they
     * are not stored values.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = MiantsenaDatabase.getInstance(app).listItemDao()
    private val prefs get() = app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    /**
     * Cloud documents of shared lists, keyed by their share code.
     */
    private val lists = FirebaseFirestore.getInstance().collection("lists")
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var home: HomeFragment

    @Before
    fun setUp() {
        // Starts every test from a reset database, so the first test can expect the empty view.
        TestSupport.resetDatabase()
        // What ML Kit's init provider does when the app starts (library manifests are not merged here).
        MlKitContext.initializeIfNeeded(app)
    }

    @After
    fun tearDown() {
        // Only withoutAnAdTheCoverStays sets this property. Clearing it here keeps later tests
        // from losing the ad.
        System.clearProperty("stub.ads")
        Glide.tearDown() // Glide keeps the first test's application otherwise
    }

    private fun start() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The fragment can resume after setup returns, so the test waits on isResumed before it
        // casts the fragment.
        TestSupport.idleUntil { main.get().supportFragmentManager.findFragmentByTag("f0")?.isResumed == true }
        home = main.get().supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        TestSupport.settle()
    }

    /**
     * Inserts the list, then one product per name with quantity 1. A trailing "+" marks the
     * product checked and is dropped from its name, so "Lait+", "Pain" gives one checked product
     * out of two. Returns the new list's id.
     */
    private fun add(list: ListItem, vararg products: String): Int = runBlocking {
        val id = dao.insert(list).toInt()
        products.forEach { MiantsenaDatabase.getInstance(app).productDao().insert(Product(listId = id, name = it.removeSuffix("+"), quantity = 1.0, unit = "", isChecked = it.endsWith("+"))) }
        id
    }

    /**
     * Depth-first walk of a view tree, with v itself first.
     */
    private fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Looks in both the activity window and the fragment's dialog window. window!! throws when
     * that dialog has no window.
     */
    private fun shown(text: String) = (all(main.get().window.decorView) + all(home.dialog.window!!.decorView))
        .any { it is TextView && it.isShown && it.text.toString() == text }

    /** The row of the visible list (active or archive) whose title is [title]. */
    private fun row(title: String): View {
        // Rows only appear once the adapter has been filled, so the test waits for the title
        // before picking the row.
        TestSupport.idleUntil { visibleRows().any { it.findViewById<TextView>(R.id.list_title)?.text == title } }
        return visibleRows().first { it.findViewById<TextView>(R.id.list_title)?.text == title }
    }

    /**
     * Takes the archive view first when it is shown. Only laid-out children count, which is why
     * the class fixes an 800dp-high screen.
     */
    private fun visibleRows() = listOf(R.id.archiveRecyclerView, R.id.recyclerView).map { main.get().findViewById<RecyclerView>(it) }
        .first { it.isShown }.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /**
     * Entries are chosen by position. For an active list, 0 is edit, 1 duplicate, 2 archive, 3
     * archive a copy and 4 delete. For an archived list, 0 is restore and 1 is delete.
     */
    private fun menu(title: String, item: Int) {
        row(title).performLongClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        TestSupport.settle()
    }

    /**
     * Throws when the dialog has no view with that id.
     */
    private fun <T : View> dialogView(id: Int): T = home.dialog.findViewById(id)!!

    /**
     * Settles after the click and returns the click's result.
     */
    private fun tap(id: Int) = dialogView<View>(id).performClick().also { TestSupport.settle() }

    /**
     * Null when no list has that name.
     */
    private fun byName(name: String) = runBlocking { dao.getListByName(name) }

    @Test
    fun showsTheEmptyViewThenTheListsAndOpensATappedList() {
        start()
        assertEquals(View.VISIBLE, main.get().findViewById<View>(R.id.emptyListView).visibility)
        // The subtitle counts checked products out of all of them, so the two products added here,
        // one checked, give checked_items(1, 2).
        val id = add(ListItem(name = "Courses", icon = "icon_fruits"), "Lait+", "Pain")
        add(ListItem(name = "Shared", cloudId = "listako-" + UUID.randomUUID()))
        // A recommended list shows created_by with the app name instead of a count. It also shows
        // as an icon in iconContainer, described by its name.
        add(ListItem(name = "Store", recommend = true, protected = true), "Riz+")
        assertEquals(app.getString(R.string.checked_items, 1, 2), row("Courses").findViewById<TextView>(R.id.list_subtitle).text)
        assertEquals(View.GONE, row("Courses").findViewById<View>(R.id.shared_icon).visibility)
        assertEquals(View.VISIBLE, row("Shared").findViewById<View>(R.id.shared_icon).visibility)
        assertEquals(app.getString(R.string.created_by, app.getString(R.string.app_name)), row("Store").findViewById<TextView>(R.id.list_subtitle).text)
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.emptyListView).visibility)
        val icon = all(main.get().findViewById(R.id.iconContainer)).first { it.contentDescription == "Store" }
        assertTrue(icon.isShown)
        // Tapping a row starts ListDetailActivity with the list's id in LIST_ID.
        row("Courses").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ListDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(id, intent.getIntExtra("LIST_ID", -1))
    }

    @Test
    fun createRefusesAnEmptyNameTakesTheIconNameAndKeepsNamesUnique() {
        start()
        main.get().findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        // Creating a list hides both the grouping checkbox and the archive option.
        assertEquals(View.GONE, dialogView<View>(R.id.checkbox_category).visibility) // the Settings default applies
        assertEquals(View.GONE, dialogView<View>(R.id.layout_archive).visibility)
        // With an empty name, the add button leaves the dialog open.
        tap(R.id.btn_add)
        assertTrue(home.dialog.isShowing)
        // Picking an icon while the name is empty fills the name with that icon's string.
        val fruits = all(dialogView(R.id.viewPager)).first { it.contentDescription == "icon_fruits" }
        fruits.performClick()
        TestSupport.settle()
        assertEquals(app.getString(R.string.icon_fruits), dialogView<EditText>(R.id.list_name).text.toString())
        tap(R.id.btn_add)
        TestSupport.idleUntil { byName(app.getString(R.string.icon_fruits)) != null }
        assertFalse(home.dialog.isShowing)
        assertEquals("icon_fruits", byName(app.getString(R.string.icon_fruits))!!.icon)
        main.get().findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        // "courses" is created first. "Courses" then becomes "Courses (1)", so the uniqueness
        // check ignores case. A list made without picking an icon gets icon_miantsena.
        dialogView<EditText>(R.id.list_name).setText("courses")
        tap(R.id.btn_add)
        main.get().findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        dialogView<EditText>(R.id.list_name).setText("Courses")
        tap(R.id.btn_add)
        TestSupport.idleUntil { byName("Courses (1)") != null }
        assertEquals("icon_miantsena", byName("Courses (1)")!!.icon)
        // list_count grows once for each of the three lists created.
        assertEquals(3, prefs.getInt("list_count", 0))
    }

    @Test
    fun editChangesNameAndGrouping() {
        val id = add(ListItem(name = "Courses", protected = true))
        start()
        menu("Courses", 0)
        assertEquals(app.getString(R.string.edit_list), dialogView<TextView>(R.id.dialog_title).text)
        assertEquals(View.GONE, dialogView<View>(R.id.layout_archive).visibility) // a protected list is not archived
        dialogView<EditText>(R.id.list_name).setText("Marché")
        // Ticking the checkbox sets the list's categorized flag.
        dialogView<CheckBox>(R.id.checkbox_category).isChecked = true
        tap(R.id.btn_add)
        TestSupport.idleUntil { runBlocking { dao.getListById(id) }!!.name == "Marché" }
        assertTrue(runBlocking { dao.getListById(id) }!!.categorized)
        // The row now appears under the new name.
        row("Marché")
    }

    @Test
    fun duplicateCopiesTheProducts() {
        add(ListItem(name = "Courses"), "Lait", "Pain")
        start()
        // The copy takes the name "Courses (1)". Product names are sorted before the comparison
        // because the DAO's order is not relied on.
        menu("Courses", 1)
        TestSupport.idleUntil { byName("Courses (1)") != null }
        val copy = byName("Courses (1)")!!
        assertEquals(listOf("Lait", "Pain"), runBlocking { MiantsenaDatabase.getInstance(app).productDao().getProductsForList(copy.id) }.map { it.name }.sorted())
    }

    @Test
    fun archivingAnOwnedSharedListDeletesItsCloudDocumentAndClearsItsCode() {
        val code = "listako-" + UUID.randomUUID()
        lists.document(code).set(mapOf("name" to "Courses"))
        val id = add(ListItem(name = "Courses", cloudId = code))
        start()
        // Archiving this list sets archived, empties cloudId and deletes the cloud document under
        // the old code.
        menu("Courses", 2)
        TestSupport.idleUntil { runBlocking { dao.getListById(id) }!!.archived }
        assertEquals("", runBlocking { dao.getListById(id) }!!.cloudId)
        assertFalse(lists.document(code).get().result.exists())
    }

    @Test
    fun archiveACopyKeepsTheListAndArchivesADatedCopy() {
        add(ListItem(name = "Courses"), "Lait")
        start()
        // The dated copy goes to the archive with a name starting "Courses (", while the original
        // stays active.
        menu("Courses", 3)
        TestSupport.idleUntil { runBlocking { dao.getArchivedLists() }.isNotEmpty() }
        assertTrue(runBlocking { dao.getArchivedLists() }.single().name.startsWith("Courses ("))
        assertFalse(byName("Courses")!!.archived)
    }

    @Test
    fun archivedListsShowSearchAndRestore() {
        add(ListItem(name = "Courses"))
        // Lists stored with archived = true appear only in the archive view.
        val noel = add(ListItem(name = "Noël", archived = true))
        add(ListItem(name = "Pâques", archived = true))
        start()
        main.get().findViewById<View>(R.id.section_archive).performClick()
        TestSupport.settle()
        assertEquals(app.getString(R.string.archived_lists_alt), main.get().findViewById<TextView>(R.id.fragment_title).text)
        row("Pâques")
        // "NOË" matches "Noël" whatever the case and filters out "Pâques".
        main.get().findViewById<EditText>(R.id.search_terms).setText("NOË")
        TestSupport.settle()
        assertEquals(listOf("Noël"), visibleRows().map { it.findViewById<TextView>(R.id.list_title).text.toString() })
        menu("Noël", 0)
        TestSupport.idleUntil { runBlocking { dao.getListById(noel) }!!.archived.not() }
        // Back leaves the archive view. The restored list is then found among the active rows.
        main.get().onBackPressed()
        TestSupport.settle()
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.archiveRecyclerView).visibility)
        row("Noël")
    }

    @Test
    fun deleteAsksFirstAndKeepsTheCloudDocumentOfAJoinedList() {
        val code = "listako-" + UUID.randomUUID()
        lists.document(code).set(mapOf("name" to "Courses"))
        // A list joined as guest (owner = false) is deleted only locally, after a confirmation
        // naming it. Its cloud document stays.
        add(ListItem(name = "Courses", cloudId = code, owner = false))
        start()
        menu("Courses", 4)
        assertEquals(app.getString(R.string.confirm_delete_list, "Courses"), dialogView<TextView>(R.id.dialog_text).text)
        tap(R.id.btn_yes)
        TestSupport.idleUntil { byName("Courses") == null }
        assertTrue(lists.document(code).get().result.exists())
    }

    @Test
    fun aRecommendedListRefusesDelete() {
        // Delete is entry 1 here because the list is archived. The refusal is shown as text and
        // the list remains.
        add(ListItem(name = "Store", recommend = true, archived = true))
        start()
        main.get().findViewById<View>(R.id.section_archive).performClick()
        menu("Store", 1)
        assertTrue(shown(app.getString(R.string.recommended_lists_cannot_be_deleted)))
        assertNotNull(byName("Store"))
    }

    @Test
    fun joinByCodeRefusesAnInvalidCodeThenJoinsAsGuest() {
        val code = "listako-" + UUID.randomUUID()
        // Two cloud products, the second with only a name. The preview counts both, giving
        // item_count(2).
        lists.document(code).set(mapOf("name" to "Fête", "icon" to "icon_party", "creationTimestamp" to Timestamp.now(), "locked" to false))
        lists.document(code).collection("products").document("1").set(mapOf("name" to "Jus", "quantity" to 2, "isChecked" to false))
        lists.document(code).collection("products").document("2").set(mapOf("name" to "Gâteau"))
        start()
        main.get().findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        // The first join tap brings a prompt whose yes button leads to the code field. The test
        // waits for that button to exist.
        tap(R.id.btn_join)
        TestSupport.idleUntil { home.dialog.findViewById<View>(R.id.btn_yes) != null }
        tap(R.id.btn_yes)
        // A code with no cloud document is refused. A real code shows a preview, and a further
        // join tap adds the list with the cloud icon, owner false.
        dialogView<EditText>(R.id.list_cloudid).setText("listako-123")
        tap(R.id.btn_join)
        assertTrue(shown(app.getString(R.string.invalid_share_code)))
        dialogView<EditText>(R.id.list_cloudid).setText(code)
        tap(R.id.btn_join)
        assertEquals("Fête", dialogView<TextView>(R.id.list_name).text)
        assertEquals(app.getString(R.string.item_count, 2), dialogView<TextView>(R.id.list_count).text)
        tap(R.id.btn_join)
        TestSupport.idleUntil { byName("Fête") != null }
        val joined = byName("Fête")!!
        assertEquals(code, joined.cloudId)
        assertEquals("icon_party", joined.icon)
        assertFalse(joined.owner)
    }

    @Test
    fun aPushRequestBringsTheNotificationPromptAndRemindLaterWaitsAWeek() {
        // With request_notification set at start, the "default" channel is created and the
        // thank-you prompt opens.
        prefs.edit().putBoolean("request_notification", true).commit()
        start()
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("default"))
        assertEquals(app.getString(R.string.thank_you_message, app.getString(R.string.app_name)), dialogView<TextView>(R.id.dialog_title).text)
        tap(R.id.btn_no)
        assertFalse(home.dialog.isShowing)
        // Remind later stores a date more than six days ahead (6 × 86,400,000 ms), so pausing and
        // resuming does not bring the prompt back.
        assertTrue(prefs.getLong("remind_date", 0) > System.currentTimeMillis() + 6 * 86_400_000L)
        main.pause().resume()
        TestSupport.settle()
        assertFalse(home.dialog.isShowing)
    }

    @Test
    fun theFourthCreatedListAsksForAReviewOnReturn() {
        // With list_count at 3, the list made here is the fourth. No review is asked for at once,
        // only on the next resume, as the PlayCore log lines show.
        prefs.edit().putInt("list_count", 3).commit()
        start()
        main.get().findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        dialogView<EditText>(R.id.list_name).setText("Courses")
        tap(R.id.btn_add)
        assertEquals(4, prefs.getInt("list_count", 0))
        assertTrue(ShadowLog.getLogsForTag("PlayCore").none { it.msg.contains("requestInAppReview") })
        main.pause().resume()
        TestSupport.settle()
        // The served Play review client asks the Play Store, which is not installed here.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") })
    }

    @Test
    fun helpLinkOpensHelp() {
        start()
        main.get().findViewById<View>(R.id.helpLink).performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * Drawables are separate instances, so their constantState is compared. The ad is taken to be
     * shown when the cover has a click listener and no longer shows R.drawable.cover.
     */
    private fun coverIsTheAd(cover: ImageView) =
        cover.hasOnClickListeners() && cover.drawable.constantState != ContextCompat.getDrawable(app, R.drawable.cover)!!.constantState

    @Test
    fun theHomeAdReplacesTheCoverAndOpensItsPage() {
        start()
        val cover = main.get().findViewById<ImageView>(R.id.cover_image)
        // The ad reaches the cover later, so the test waits. Tapping it starts WebViewActivity
        // with the ad page in URL.
        TestSupport.idleUntil { coverIsTheAd(cover) }
        cover.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://webshop.example/ad/1", intent.getStringExtra("URL"))
    }

    @Test
    fun withoutAnAdTheCoverStays() {
        // With stub.ads false, the real-time sleep and settle give any ad load its chance before
        // the test checks that the cover is unchanged and still visible.
        System.setProperty("stub.ads", "false")
        start()
        val cover = main.get().findViewById<ImageView>(R.id.cover_image)
        Thread.sleep(1500)
        TestSupport.settle()
        assertFalse(coverIsTheAd(cover))
        assertEquals(View.VISIBLE, cover.visibility)
    }
}
