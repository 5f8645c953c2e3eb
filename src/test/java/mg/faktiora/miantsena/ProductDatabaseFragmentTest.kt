/*
 * Launches MainActivity under Robolectric with three seeded catalogue items, moves the ViewPager2
 * to page 1 and exercises the catalogue fragment found there by its "f1" tag. The tests work
 * through the views as a user would: taps, long taps followed by an item chooser, bottom sheets
 * reached as the latest dialog, and a simulated drag. Results are read from three places: the rows
 * each RecyclerView binds, the last snackbar text, and the Room database queried with runBlocking.
 * Each tap is followed by TestSupport.settle, so pending main-looper work and background loads
 * finish before the next check.
 */
package mg.faktiora.miantsena

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.TestSupport.snackbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The catalogue page (page 1 of MainActivity): one test per job. */
@RunWith(RobolectricTestRunner::class)
class ProductDatabaseFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var page: View
    private lateinit var db: MiantsenaDatabase

    @Before
    fun setUp() {
        // The database is emptied first, so the three inserts below are the catalogue's only
        // items.
        TestSupport.resetDatabase()
        TestSupport.keepSnackbars()
        db = MiantsenaDatabase.getInstance(RuntimeEnvironment.getApplication())
        runBlocking {
            // Milk is the only item with a barcode; later tests search for that barcode and check
            // duplicates against it.
            db.itemDao().insert(Item(name = "Milk", category = "Fresh products", barcode = "3017620422003"))
            db.itemDao().insert(Item(name = "Orange juice", category = "Drinks"))
            db.itemDao().insert(Item(name = "Water", category = "Drinks"))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Passing false switches the page without smooth scrolling; settle then lets ViewPager2
        // create the fragment before the tag lookup.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        TestSupport.settle()
        // ViewPager2's FragmentStateAdapter tags each page's fragment as "f" followed by its item
        // id, so with default ids "f1" is the page at position 1.
        page = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
    }

    @After
    fun tearDown() {
        // A test that sets "stub.ads" to "false" would otherwise leave later tests without a house
        // ad.
        System.clearProperty("stub.ads")
    }

    private fun <T : View> find(id: Int): T = page.findViewById(id)
    /**
     * Sheets are dialogs, so the newest dialog shown is the sheet the last tap opened; if nothing
     * new was shown, this returns an older one.
     */
    private val sheet: Dialog get() = ShadowDialog.getLatestDialog()
    private fun <T : View> inSheet(id: Int): T = sheet.findViewById(id)
    private fun tap(view: View) { view.performClick(); TestSupport.settle() }
    private fun tapRow(rv: RecyclerView, text: String, long: Boolean = false) {
        // indexOf returns -1 for a missing text; findViewHolderForAdapterPosition then gives null,
        // and the !! fails the test.
        val position = rows(rv).indexOf(text)
        // The list scrolls first so the row is laid out and has a holder, since rows off screen
        // have none.
        rv.scrollToPosition(position)
        TestSupport.settle()
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        if (long) row.performLongClick() else row.performClick()
        TestSupport.settle()
    }
    /**
     * This collects the text of every TextView under a view, depth first, in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    /** What a RecyclerView shows: the first text of each row, bound from its adapter. */
    private fun rows(rv: RecyclerView): List<String> {
        val adapter = rv.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, i)
            // first() throws if a row has no TextView; the first text found is taken as the row's
            // label.
            texts(holder.itemView).first()
        }
    }
    private fun openCategory(name: String) = tapRow(find(R.id.recyclerView_category), name)
    private fun snackbar() = activity.snackbar()
    private fun str(id: Int, vararg args: Any) = activity.getString(id, *args)

    @Test
    fun browseCategoriesAndBack() {
        val grid = find<RecyclerView>(R.id.recyclerView_category)
        // The grid starts with the all-categories and favourites entries, followed by
        // Constants.categories in their default order.
        assertEquals(listOf(Constants.allCategoriesName, Constants.favoritesName) + Constants.categories, rows(grid))

        openCategory("Drinks")
        assertEquals("Drinks", find<TextView>(R.id.category_title).text.toString())
        assertEquals(listOf("Orange juice", "Water"), rows(find(R.id.recyclerView_products)))
        // Opening a category hides the grid on the same page instead of leaving the page.
        assertEquals(View.GONE, grid.visibility)

        tap(find(R.id.btn_back))
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(View.GONE, find<View>(R.id.layout_category).visibility)

        openCategory(Constants.allCategoriesName)
        assertEquals(3, rows(find(R.id.recyclerView_products)).size)
        // System back closes the open category and stays on page 1 of the pager rather than moving
        // to another page.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.settle()
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun searchRanksMatchesAndKeepsTheTop20() {
        runBlocking {
            // Each name matches "lait" in a different way. They are inserted in an order that
            // differs from the expected ranking, so the test checks the sort itself.
            listOf("Lais", "Petit-lait", "Laitue", "Chocolate au lait", "Lait").forEach {
                db.itemDao().insert(Item(name = it, category = "Fresh products"))
            }
        }
        openCategory("Fresh products")
        val search = find<EditText>(R.id.search_terms)
        search.setText("lait")
        TestSupport.settle()
        // exact name, whole word, prefix, substring, one edit away
        assertEquals(listOf("Lait", "Chocolate au lait", "Laitue", "Petit-lait", "Lais"), rows(find(R.id.recyclerView_products)))

        // A barcode typed into the search finds Milk by its barcode, since its name does not
        // contain the digits.
        search.setText("3017620422003")
        TestSupport.settle()
        assertEquals(listOf("Milk"), rows(find(R.id.recyclerView_products)))

        // Another 25 names containing "lait" bring the number of matches well over the limit of
        // 20.
        runBlocking { (1..25).forEach { db.itemDao().insert(Item(name = "Lait $it", category = "Fresh products")) } }
        // Going back and reopening the category starts a fresh search on the larger catalogue.
        tap(find(R.id.btn_back))
        openCategory("Fresh products")
        find<EditText>(R.id.search_terms).setText("lait")
        TestSupport.settle()
        assertEquals(20, rows(find(R.id.recyclerView_products)).size)
    }

    @Test
    fun detailsSheetShowsTheItemAndTogglesTheFavourite() {
        openCategory("Fresh products")
        tapRow(find(R.id.recyclerView_products), "Milk")

        assertEquals("Milk", inSheet<TextView>(R.id.product_name).text.toString())
        assertEquals("Fresh products", inSheet<TextView>(R.id.product_category).text.toString())
        assertEquals("SKU : 3017620422003", inSheet<TextView>(R.id.product_barcode).text.toString())
        assertEquals(str(R.string.add_favorite), inSheet<TextView>(R.id.favorite_text).text.toString())

        tap(inSheet(R.id.favorite_layout))
        // The favourite flag is written in the background, so the test polls the database before
        // checking that the label has changed.
        TestSupport.idleUntil { runBlocking { db.itemDao().getItemByName("Milk")!!.favorite } }
        TestSupport.settle()
        assertEquals(str(R.string.remove_favorite), inSheet<TextView>(R.id.favorite_text).text.toString())

        tap(inSheet(R.id.btn_close))
        tap(find(R.id.btn_back))
        // The favourites entry lists only items flagged as favourite, which here is Milk alone.
        openCategory(Constants.favoritesName)
        assertEquals(listOf("Milk"), rows(find(R.id.recyclerView_products)))
    }

    @Test
    fun addItemRefusesDuplicatesAndAnEmptyName() {
        tap(find(R.id.btn_add_alt))
        val name = inSheet<android.widget.AutoCompleteTextView>(R.id.product_name)
        val barcode = inSheet<EditText>(R.id.barcode)
        val add = inSheet<View>(R.id.btn_add)

        tap(add)
        // An empty name is refused before any duplicate check.
        assertEquals(str(R.string.product_name_empty), snackbar())

        // suggestions: a name that contains the typed text; picking one selects its category
        name.setText("JUI")
        // Suggestions are filtered in the background; "JUI" in upper case must match "Orange
        // juice", so matching ignores case.
        TestSupport.idleUntil { name.adapter.count == 1 }
        assertEquals("Orange juice", name.adapter.getItem(0))
        // This calls the listener directly with position 0, as a tap on the first suggestion
        // would.
        name.onItemClickListener.onItemClick(null, null, 0, 0)
        TestSupport.settle()
        assertEquals("Drinks", inSheet<EditText>(R.id.product_category).text.toString())

        // "milk" in lower case is refused against "Milk", so duplicate names are also compared
        // without regard to case.
        name.setText("milk")
        tap(add)
        assertEquals(str(R.string.product_exists_in_catalog), snackbar())

        name.setText("Butter")
        // A new name with Milk's barcode is refused because of the barcode alone.
        barcode.setText("3017620422003")
        tap(add)
        assertEquals(str(R.string.barcode_exists_in_catalog), snackbar())

        barcode.setText("5449000000996")
        tap(add)
        assertEquals(str(R.string.product_saved_in_catalog), snackbar())
        // The saved item keeps the category that was filled in from the suggestion earlier.
        assertEquals("Drinks", runBlocking { db.itemDao().getItemByBarcode("5449000000996")!!.category })
        assertTrue(!sheet.isShowing)
        // A successful save closes the sheet and returns the page to the category grid.
        assertEquals(View.VISIBLE, find<View>(R.id.recyclerView_category).visibility)
    }

    @Test
    fun editAndDeleteAnItem() {
        val listId = runBlocking {
            // "Savon" is not among the picker's categories, and the first part of this test
            // depends on that.
            db.itemDao().insert(Item(name = "Soap", category = "Savon"))
            val id = db.listItemDao().insert(ListItem(name = "Weekly")).toInt()
            val milk = db.itemDao().getItemByName("Milk")!!
            // Milk is also put in a list, so the test can check that renaming and deleting the
            // catalogue item reach that list's product.
            db.productDao().insert(Product(listId = id, itemId = milk.id, name = "Milk", category = milk.category, quantity = 1.0, unit = "pcs"))
            id
        }
        openCategory(Constants.allCategoriesName)
        val products = find<RecyclerView>(R.id.recyclerView_products)

        // a category that is not in the picker is not kept: the save is refused until one is chosen
        tapRow(products, "Soap", long = true)
        // In the long-press chooser, item 0 opens the edit sheet and item 1 (used further down)
        // deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        TestSupport.settle()
        tap(inSheet(R.id.btn_save))
        assertEquals(str(R.string.choose_category_error), snackbar())
        tap(inSheet(R.id.btn_close))

        tapRow(products, "Milk", long = true)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        TestSupport.settle()
        inSheet<EditText>(R.id.product_name).setText("Whole milk")
        tap(inSheet(R.id.btn_save))
        // The rows refresh only after the save finishes, so the test polls what the list binds.
        TestSupport.idleUntil { rows(products).contains("Whole milk") }
        // single() also checks that the list still holds exactly one product, now under the new
        // name.
        assertEquals("Whole milk", runBlocking { db.productDao().getProductsForList(listId).single().name })

        tapRow(products, "Whole milk", long = true)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        TestSupport.settle()
        tap(inSheet(R.id.btn_yes))
        TestSupport.idleUntil { !rows(products).contains("Whole milk") }
        // Deleting removes both the catalogue item and the list product tied to it.
        assertNull(runBlocking { db.itemDao().getItemByName("Whole milk") })
        assertTrue(runBlocking { db.productDao().getProductsForList(listId) }.isEmpty())
    }

    @Test
    fun addItemToAShoppingList() {
        val listId = runBlocking { db.listItemDao().insert(ListItem(name = "Weekly")).toInt() }
        openCategory("Drinks")
        tapRow(find(R.id.recyclerView_products), "Water")
        tap(inSheet(R.id.btn_add_list))
        assertEquals("Water", inSheet<TextView>(R.id.product_name).text.toString())
        tap(inSheet(R.id.btn_add))
        // The expected snackbar includes the list name, so the test waits for that exact formatted
        // message rather than any message.
        TestSupport.idleUntil { snackbar() == str(R.string.product_added, "Weekly") }
        val water = runBlocking { db.itemDao().getItemByName("Water")!! }
        assertEquals(listOf(water.id), runBlocking { db.productDao().getProductsForList(listId).map { it.itemId } })

        // Adding the same item to the same list again is refused, and the list keeps its single
        // product.
        tapRow(find(R.id.recyclerView_products), "Water")
        tap(inSheet(R.id.btn_add_list))
        tap(inSheet(R.id.btn_add))
        TestSupport.idleUntil { snackbar() == str(R.string.item_already_in_list) }
        assertEquals(1, runBlocking { db.productDao().getProductsForList(listId).size })

        // the add sheet's "add to list": a new catalogue item, then the list picker
        tap(find(R.id.btn_add_alt))
        inSheet<EditText>(R.id.product_name).setText("Sparkling water")
        tap(inSheet(R.id.btn_add_list))
        // The list picker appears only after the new item is saved, so the test waits for its list
        // view before tapping add.
        TestSupport.idleUntil { sheet.findViewById<View>(R.id.recycler_all_lists) != null }
        tap(inSheet(R.id.btn_add))
        // The only list, "Weekly", receives the new item, so its product count goes from 1 to 2.
        TestSupport.idleUntil { runBlocking { db.productDao().getProductsForList(listId).size } == 2 }
    }

    @Test
    fun reorderCategories() {
        tap(find(R.id.btn_reorder))
        val list = inSheet<RecyclerView>(R.id.recyclerViewCategories)
        assertEquals(Constants.categories, rows(list))
        // Moving the first category to index 2 shifts the next two categories up by one place.
        drag(list, from = 0, to = 2)
        tap(inSheet(R.id.btn_save))
        // The expected order removes the first element and inserts it at index 2, so [A, B, C, D]
        // becomes [B, C, A, D].
        val moved = Constants.categories.toMutableList().apply { add(2, removeAt(0)) }
        assertEquals(listOf(Constants.allCategoriesName, Constants.favoritesName) + moved, rows(find(R.id.recyclerView_category)))

        tap(find(R.id.btn_reorder))
        // Reset brings back the default order without pressing save.
        tap(inSheet(R.id.btn_reset))
        assertEquals(listOf(Constants.allCategoriesName, Constants.favoritesName) + Constants.categories, rows(find(R.id.recyclerView_category)))
    }

    /** Presses the row's drag handle and moves the finger down, as a user drags a category. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        // The touch starts on the row's drag handle, where a user's drag starts.
        val handle = list.findViewHolderForAdapterPosition(from)!!.itemView.findViewById<View>(R.id.dragHandle)
        // The height of one row sets the step size, so every row is treated as having the same
        // height.
        val rowHeight = list.getChildAt(0).height
        val loc = IntArray(2).also { handle.getLocationInWindow(it) }
        val listLoc = IntArray(2).also { list.getLocationInWindow(it) }
        // Window coordinates are converted to the list's own coordinates, which dispatchTouchEvent
        // expects, and the touch is aimed at the handle's centre.
        val x = (loc[0] - listLoc[0] + handle.width / 2).toFloat()
        var y = (loc[1] - listLoc[1] + handle.height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The finger makes four moves per row plus two more. From 0 to 2 that is 10 moves of a
        // quarter row each, 2.5 rows in total, so it ends past the middle of the target row.
        repeat((to - from) * 4 + 2) {
            y += rowHeight / 4f
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * (it + 1), MotionEvent.ACTION_MOVE, x, y, 0))
            // A short quiet period lets each move's layout and animation run before the next move.
            TestSupport.settle(quietMs = 50)
        }
        // The gesture ends with an up event 1000 ms after the down event, at the last position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0))
        TestSupport.settle()
    }

    @Test
    fun bannerShowsTheHouseAdAndOpensItsUrl() {
        // On this page the banner belongs to the category view, so a category is opened first.
        openCategory("Drinks")
        val local = find<android.widget.LinearLayout>(R.id.local_ad_layout)
        val image = local.getChildAt(0) as ImageView
        TestSupport.idleUntil { image.drawable is BitmapDrawable }
        assertEquals(View.VISIBLE, local.visibility)
        assertEquals(View.GONE, find<View>(R.id.admob_layout).visibility)

        image.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://webshop.example/ad/2", intent.getStringExtra("URL"))
    }

    @Test
    fun bannerFallsBackToAdMobWithoutAnAd() {
        System.setProperty("stub.ads", "false")
        openCategory("Drinks")
        val admob = find<android.widget.FrameLayout>(R.id.admob_layout)
        TestSupport.idleUntil { admob.visibility == View.VISIBLE && ShadowLog.getLogsForTag("AdMob").isNotEmpty() }
        assertEquals(View.GONE, find<View>(R.id.local_ad_layout).visibility)
        assertTrue(admob.getChildAt(0) is com.google.android.gms.ads.AdView)

        // An answer that comes once the page has closed is dropped.
        val fragment = activity.supportFragmentManager.findFragmentByTag("f1") as ProductDatabaseFragment
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The callback is invoked after the fragment has been removed; the only check is that the
        // late failure is handled without throwing. The OkHttp call is passed in but never
        // executed.
        BannerAdCallback(fragment, ImageView(activity)).onFailure(OkHttpClient().newCall(Request.Builder().url("https://ads.example/").build()), IOException("offline"))
    }
}
