/*
 * Robolectric tests drive the list screen from outside, the way a user would. Each test seeds the
 * database through the DAOs: a list, catalogue items, and products with a position. It then opens
 * the screen through TestSupport and clicks rows, buttons and dialog entries, or calls the scan
 * and drag callbacks directly. It waits with idleUntil until the stored rows change, then checks
 * both the database and the rows the RecyclerView renders. The before step empties the database,
 * keeps snackbars, sets English and turns off stub ads, and the after step clears that system
 * property. Screen-menu and long-press-menu entries are picked by position, so reordering either
 * menu changes which action each test triggers.
 */
package mg.faktiora.miantsena

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.adapter.GroupedProductAdapter
import mg.faktiora.miantsena.adapter.ProductAdapter
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.TestSupport.snackbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The list screen: show, check, add, scan, edit/note/move/remove/drag, remove checked, categories, restore, delete. */
@RunWith(RobolectricTestRunner::class)
class ListDetailActivityTest {
    /**
     * Getters rather than stored values, so every access asks Robolectric and DatabaseInstance
     * again and picks up whatever exists after resetDatabase has run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Tests write "language", "category_order" and "keep_screen_on" into this file and expect the
     * screen to follow them.
     */
    private val prefs get() = app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    private val db get() = MiantsenaDatabase.getInstance(app)
    /**
     * The tests assume hygiene is the default category used by product() and that, with no saved
     * order, its header comes before baby's.
     */
    private val hygiene = Constants.CATEGORIES_EN[0] // first in the default order
    private val baby = Constants.CATEGORIES_EN[2] // third

    @Before
    fun reset() {
        TestSupport.resetDatabase()
        TestSupport.keepSnackbars()
        // commit writes synchronously, so the cleared preferences and the English language are in
        // place before any screen opens.
        prefs.edit().clear().putString("language", "en").commit()
        System.setProperty("stub.ads", "false") // no fullscreen ad over the steps under test
    }

    @After
    fun restore() = System.clearProperty("stub.ads").let { }

    /**
     * The id returned by insert is turned into an Int because the screen and the DAO lookups below
     * take Int list ids.
     */
    private fun newList(name: String = "Week", categorized: Boolean = false, archived: Boolean = false) =
        runBlocking { db.listItemDao().insert(ListItem(name = name, categorized = categorized, archived = archived)).toInt() }

    /**
     * Each product gets its own catalogue Item first, and the Product is linked to it by itemId,
     * with quantity 1.0 and unit "pcs".
     */
    private fun product(listId: Int, name: String, category: String = hygiene, checked: Boolean = false, barcode: String? = null) = runBlocking {
        val itemId = db.itemDao().insert(Item(name = name, category = category, barcode = barcode)).toInt()
        // The position is the number of products already in the list, so successive calls get 0,
        // 1, 2 in call order: Milk, Bread and Eggs in the first test are stored as 0, 1 and 2.
        val position = db.productDao().getProductsForList(listId).size
        db.productDao().insert(Product(listId = listId, itemId = itemId, name = name, category = category, quantity = 1.0, unit = "pcs", isChecked = checked, position = position))
    }

    /**
     * This reads straight from the DAO and bypasses the screen, so the assertions check what was
     * persisted; tests that care about order sort by position themselves.
     */
    private fun stored(listId: Int) = runBlocking { db.productDao().getProductsForList(listId) }

    private fun open(listId: Int) = TestSupport.openList(listId)

    /** What the rows show, top to bottom: product names, and headers as "[category]". */
    private fun ListDetailActivity.rows(): List<String> {
        TestSupport.settle()
        // RecyclerView binds only the rows it lays out, so each position is scrolled to and
        // settled before its holder is looked up; without that, off-screen rows would give a null
        // holder.
        return (0 until recyclerView.adapter!!.itemCount).map { i ->
            recyclerView.scrollToPosition(i)
            TestSupport.settle(50)
            val row = recyclerView.findViewHolderForAdapterPosition(i)!!.itemView
            // A product row has a product_name view. A header row lacks it and falls back to
            // category_title, so a list reads for example "[hygiene]", "Apples".
            row.findViewById<TextView>(R.id.product_name)?.text?.toString() ?: "[${row.findViewById<TextView>(R.id.category_title).text}]"
        }
    }

    private fun ListDetailActivity.row(name: String): View {
        // An absent name gives index -1, and the holder lookup then fails on the !! instead of
        // returning a wrong row.
        val i = rows().indexOf(name)
        recyclerView.scrollToPosition(i)
        TestSupport.settle(50)
        return recyclerView.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Picks an entry of the options list that is showing (a long-press menu or the screen menu). */
    private fun choose(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // The latest dialog may be an AppCompat or a framework AlertDialog; any other kind fails
        // the cast.
        val list = (dialog as? androidx.appcompat.app.AlertDialog)?.listView ?: (dialog as android.app.AlertDialog).listView
        // The click is performed with a null view and the index as the id, which is enough for the
        // dialog's item listener.
        list.performItemClick(null, index, index.toLong())
        TestSupport.settle()
    }

    /**
     * Edit, note, category and move dialogs are reached through this rather than screen.dialog.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Opens the screen menu and picks an entry by position. In these tests 0 is categories
     * (restore on an archived list), 1 removes checked items, 2 opens the catalogue, 3 sorts, 4
     * switches view mode, 5 resets and 7 deletes.
     */
    private fun ListDetailActivity.menu(index: Int) {
        findViewById<View>(R.id.btn_menu).performClick()
        choose(index)
    }

    /**
     * The message is read before yes is pressed, since the click may close the dialog. It is
     * returned so a test can compare the exact wording it was asked to confirm.
     */
    private fun ListDetailActivity.confirm(): String {
        val text = dialog.findViewById<TextView>(R.id.dialog_text)!!.text.toString()
        dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        return text
    }

    @Test
    fun showsAFlatListUncheckedFirstWithProgressAndTheEmptyViewForAnEmptyList() {
        val listId = newList()
        // Milk is stored first at position 0 but is checked, so it is expected below the unchecked
        // Bread and Eggs; the progress text counts it as 1 of 3.
        product(listId, "Milk", checked = true)
        product(listId, "Bread")
        product(listId, "Eggs")
        val screen = open(listId)
        assertTrue(screen.recyclerView.adapter is ProductAdapter)
        assertEquals(listOf("Bread", "Eggs", "Milk"), screen.rows())
        assertEquals("1 / 3 checked", screen.findViewById<TextView>(R.id.progressText).text.toString())
        assertEquals(View.GONE, screen.emptyListView.visibility)
        assertEquals("Week", screen.findViewById<TextView>(R.id.listTitle).text.toString())

        // A second screen is opened on a list with no products to see the empty view shown.
        assertEquals(View.VISIBLE, open(newList("Empty")).emptyListView.visibility)
    }

    @Test
    fun showsAGroupedListInTheSavedCategoryOrderWithCheckedItemsUnderTheirOwnHeader() {
        // The saved order is a semicolon-separated list of names; putting baby first reverses the
        // default, so the baby header must come first.
        prefs.edit().putString("category_order", "$baby;$hygiene").commit()
        val listId = newList(categorized = true)
        product(listId, "Apples")
        product(listId, "Diapers", baby)
        product(listId, "Pears", checked = true)
        val screen = open(listId)
        assertTrue(screen.recyclerView.adapter is GroupedProductAdapter)
        // Pears keeps its hygiene category in storage, but because it is checked it is shown under
        // the checked header, after every category.
        assertEquals(listOf("[$baby]", "Diapers", "[$hygiene]", "Apples", "[${Constants.checkedCategoryName}]", "Pears"), screen.rows())
    }

    @Test
    fun tappingAProductChecksItToTheBottomAndTappingAgainUnchecksIt() {
        val listId = newList()
        product(listId, "Bread")
        product(listId, "Eggs")
        val screen = open(listId)
        screen.row("Bread").performClick()
        // The database is polled first, so the row assertions run only after the toggle has been
        // written.
        TestSupport.idleUntil { stored(listId).single { it.name == "Bread" }.isChecked }
        assertEquals(listOf("Eggs", "Bread"), screen.rows())
        assertEquals("1 / 2 checked", screen.findViewById<TextView>(R.id.progressText).text.toString())
        screen.row("Bread").performClick()
        TestSupport.idleUntil { !stored(listId).single { it.name == "Bread" }.isChecked }
        // Only membership is compared after unchecking, because the position Bread returns to is
        // not part of this test.
        assertEquals(listOf("Bread", "Eggs"), screen.rows().sorted())
    }

    @Test
    fun anUncheckedProductIsSavedInTheOrderShown() {
        val listId = newList()
        listOf("Bread", "Eggs").forEach { product(listId, it) }
        // Stored positions are Bread 0, Eggs 1, Milk 2 and Rice 3, with the last two checked.
        listOf("Milk", "Rice").forEach { product(listId, it, checked = true) }
        val screen = open(listId)
        screen.row("Rice").performClick()
        TestSupport.idleUntil { !stored(listId).single { it.name == "Rice" }.isChecked }
        // An unchecked Rice goes after the unchecked rows but ahead of the still-checked Milk:
        // Bread, Eggs, Rice, Milk. The next line requires the stored positions to follow the same
        // order.
        assertEquals(listOf("Bread", "Eggs", "Rice", "Milk"), screen.rows())
        assertEquals(screen.rows(), stored(listId).sortedBy { it.position }.map { it.name })
    }

    @Test
    fun inTheGroupedViewACheckedProductGoesUnderTheCheckedHeaderAndBack() {
        val listId = newList(categorized = true)
        product(listId, "Apples")
        product(listId, "Diapers", baby)
        val screen = open(listId)
        screen.row("Apples").performClick()
        TestSupport.idleUntil { stored(listId).single { it.name == "Apples" }.isChecked }
        assertEquals(listOf("[$baby]", "Diapers", "[${Constants.checkedCategoryName}]", "Apples"), screen.rows())
        screen.row("Apples").performClick()
        TestSupport.idleUntil { !stored(listId).single { it.name == "Apples" }.isChecked }
        // Once unchecked, Apples returns under hygiene, and that header precedes baby in the
        // default order.
        assertEquals(listOf("[$hygiene]", "Apples", "[$baby]", "Diapers"), screen.rows())
    }

    @Test
    fun theAddDialogAddsAProductWithItsCategoryQuantityAndUnit() {
        runBlocking { db.itemDao().insert(Item(name = "Diapers", category = baby)) }
        val listId = newList(categorized = true)
        product(listId, "Apples")
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_add_product).performClick()
        // The lowercase name matches the catalogue's Diapers; the category field is filled from
        // that item, which is waited for because it is filled after the text change.
        screen.dialog.findViewById<EditText>(R.id.product_name)!!.setText("diapers")
        screen.dialog.findViewById<EditText>(R.id.product_quantity)!!.setText("2")
        TestSupport.idleUntil { screen.dialog.findViewById<EditText>(R.id.product_category)!!.text.toString() == baby }
        screen.dialog.findViewById<View>(R.id.btn_add)!!.performClick()
        TestSupport.idleUntil { stored(listId).size == 2 }
        // The product takes the catalogue's capitalised name, not the typed "diapers".
        val added = stored(listId).single { it.name == "Diapers" }
        assertEquals(baby, added.category)
        assertEquals(2.0, added.quantity!!, 0.0)
        assertEquals(listOf("[$hygiene]", "Apples", "[$baby]", "Diapers"), screen.rows())
        assertFalse(screen.dialog.isShowing)

        // A name the catalogue lacks becomes a new item, stored capitalised like the product.
        screen.findViewById<View>(R.id.btn_add_product).performClick()
        // The trailing space and the lowercase first letter are both expected to be gone in the
        // stored name "Tomatoes".
        screen.dialog.findViewById<EditText>(R.id.product_name)!!.setText("tomatoes ")
        screen.dialog.findViewById<View>(R.id.btn_add)!!.performClick()
        TestSupport.idleUntil { stored(listId).any { it.name == "Tomatoes" } }
        // startsWith finds the item even if the space had been kept, so the equality check is what
        // proves the name was trimmed.
        assertEquals("Tomatoes", runBlocking { db.itemDao().getAllItems() }.single { it.name.startsWith("Tomato") }.name)
    }

    @Test
    fun aGuessedItemWhoseCategoryIsNotOfferedSelectsTheDefaultCategory() {
        runBlocking {
            // "Lighting" is not among the offered categories, unlike baby.
            db.itemDao().insert(Item(name = "Lamp oil", category = "Lighting"))
            db.itemDao().insert(Item(name = "Diapers", category = baby))
        }
        val screen = open(newList(categorized = true))
        screen.findViewById<View>(R.id.btn_add_product).performClick()
        val name = screen.dialog.findViewById<EditText>(R.id.product_name)!!
        val category = screen.dialog.findViewById<EditText>(R.id.product_category)!!
        name.setText("diapers")
        // Guessing is first shown to work for a known category, so the second wait proves the
        // field is replaced, not just left empty.
        TestSupport.idleUntil { category.text.toString() == baby }
        name.setText("lamp oil")
        TestSupport.idleUntil { category.text.toString() == Constants.defaultCategoryName }
    }

    @Test
    fun theAddDialogRefusesAnEmptyNameAndAProductAlreadyInTheList() {
        val listId = newList()
        product(listId, "Bread")
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_add_product).performClick()
        screen.dialog.findViewById<View>(R.id.btn_add)!!.performClick()
        // The empty name is checked at once, without waiting; the duplicate check below is waited
        // for because it needs the stored products.
        assertEquals(screen.getString(R.string.product_name_empty), screen.snackbar())
        // Lowercase "bread" is refused against the stored "Bread", so the comparison does not
        // depend on the typed case.
        screen.dialog.findViewById<EditText>(R.id.product_name)!!.setText("bread")
        screen.dialog.findViewById<View>(R.id.btn_add)!!.performClick()
        TestSupport.idleUntil { screen.snackbar() == screen.getString(R.string.item_already_in_list) }
        assertEquals(1, stored(listId).size)
    }

    @Test
    fun scanningAKnownBarcodeAddsItsItemAtOnceInBothViews() {
        // One catalogue item carries the barcode and is shared by both passes of the loop, while
        // each pass makes its own list.
        runBlocking { db.itemDao().insert(Item(name = "Coffee", category = baby, barcode = "3017620422003")) }
        for (categorized in listOf(false, true)) {
            val listId = newList(categorized = categorized)
            product(listId, "Apples")
            val screen = open(listId)
            // The scan callback is called directly with a fresh BooleanRef and a scan result built
            // by TestSupport; no camera is involved.
            ScanProductBarcodeCallback(Ref.BooleanRef(), screen)(TestSupport.barcode("3017620422003"))
            TestSupport.idleUntil { stored(listId).any { it.name == "Coffee" && it.category == baby } }
            // The scanned item keeps its catalogue category: it gets its own baby header in the
            // grouped view and is simply appended in the flat one.
            assertEquals(if (categorized) listOf("[$hygiene]", "Apples", "[$baby]", "Coffee") else listOf("Apples", "Coffee"), screen.rows())
        }
    }

    @Test
    fun scanningAnUnknownBarcodeOffersToCreateTheItemWithThatBarcode() {
        val listId = newList()
        val screen = open(listId)
        ScanProductBarcodeCallback(Ref.BooleanRef(), screen)(TestSupport.barcode("4006381333931"))
        // An unknown code first asks with a yes/no dialog; the wait lasts until its text view
        // exists.
        TestSupport.idleUntil { screen.dialog.findViewById<TextView>(R.id.dialog_text) != null }
        assertEquals(screen.getString(R.string.no_product_found), screen.dialog.findViewById<TextView>(R.id.dialog_text)!!.text.toString())
        // Yes opens the create dialog with the scanned code already filled in. Saving creates the
        // item with that barcode and adds it to the list, capitalised as "Pencils".
        screen.dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        TestSupport.settle()
        assertEquals("4006381333931", screen.dialog.findViewById<TextView>(R.id.barcode)!!.text.toString())
        screen.dialog.findViewById<EditText>(R.id.product_name)!!.setText("pencils")
        screen.dialog.findViewById<View>(R.id.btn_save)!!.performClick()
        TestSupport.idleUntil { stored(listId).any { it.name == "Pencils" } }
        assertEquals("4006381333931", runBlocking { db.itemDao().getItemByName("Pencils")!!.barcode })
        assertEquals(listOf("Pencils"), screen.rows())
    }

    @Test
    fun editingAFlatProductSavesQuantityAndUnitAndANoteIsAddedThenCleared() {
        val listId = newList()
        product(listId, "Rice")
        val screen = open(listId)
        screen.row("Rice").performLongClick()
        // Long-press entries by position, as used here: 0 edits, 1 sets the note, 2 moves and 3
        // removes.
        choose(0)
        latest().findViewById<EditText>(R.id.product_quantity).setText("3")
        latest().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { stored(listId).single().quantity == 3.0 }
        // Editing only the quantity leaves the category that product() stored.
        assertEquals(hygiene, stored(listId).single().category)

        // A refused quantity is not kept: the next write of the product (its note) saves the old one.
        screen.row("Rice").performLongClick()
        choose(0)
        latest().findViewById<EditText>(R.id.product_quantity).setText("0")
        latest().findViewById<View>(R.id.btn_confirm).performClick()
        // A quantity of 0 is refused with a toast, not a snackbar.
        assertEquals(screen.getString(R.string.invalid_quantity), ShadowToast.getTextOfLatestToast())

        screen.row("Rice").performLongClick()
        choose(1)
        latest().findViewById<EditText>(R.id.product_details).setText("basmati")
        latest().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { stored(listId).single().details == "basmati" }
        assertEquals("basmati", screen.row("Rice").findViewById<TextView>(R.id.product_details).text.toString())
        assertEquals(3.0, stored(listId).single().quantity!!, 0.0)
        // The row shows the quantity as "x 3", and the stored 3.0 has survived the refused edit.
        assertEquals("x 3", screen.row("Rice").findViewById<TextView>(R.id.product_quantity).text.toString())

        screen.row("Rice").performLongClick()
        choose(1)
        // Cancel in the note dialog clears the note and stores an empty string, rather than
        // leaving the note as it was.
        latest().findViewById<View>(R.id.btn_cancel).performClick()
        TestSupport.idleUntil { stored(listId).single().details == "" }
    }

    @Test
    fun editingAGroupedProductsCategoryMovesItUnderItsNewHeader() {
        val listId = newList(categorized = true)
        product(listId, "Apples")
        product(listId, "Wipes")
        val screen = open(listId)
        screen.row("Wipes").performLongClick()
        choose(0)
        val categories = latest().findViewById<RecyclerView>(R.id.all_categories)
        TestSupport.settle()
        // The category picker is scanned row by row, scrolling each into view, to find the baby
        // entry by its shown name.
        val index = (0 until categories.adapter!!.itemCount).first { i ->
            categories.scrollToPosition(i); TestSupport.settle(50)
            categories.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.name_list).text == baby
        }
        categories.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        latest().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { stored(listId).single { it.name == "Wipes" }.category == baby }
        // containsAll is used because the order of the two headers is not what this test checks.
        assertTrue(screen.rows().containsAll(listOf("[$baby]", "Wipes", "[$hygiene]", "Apples")))
        // The new category is written to the catalogue item as well as to the product.
        assertEquals(baby, runBlocking { db.itemDao().getItemByName("Wipes")!!.category })
    }

    @Test
    fun inTheGroupedViewANoteIsSavedAndAProductMovesToTheOtherList() {
        val target = newList("Party")
        val listId = newList(categorized = true)
        product(listId, "Apples")
        product(listId, "Diapers", baby)
        val screen = open(listId)
        screen.row("Apples").performLongClick()
        choose(1)
        latest().findViewById<EditText>(R.id.product_details).setText("green")
        latest().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idleUntil { stored(listId).single { it.name == "Apples" }.details == "green" }
        assertEquals("green", screen.row("Apples").findViewById<TextView>(R.id.product_details).text.toString())

        screen.row("Diapers").performLongClick()
        choose(2)
        // The move dialog fills its list of lists after it opens, so the test waits for the
        // adapter before confirming.
        TestSupport.idleUntil { latest().findViewById<RecyclerView>(R.id.recycler_all_lists).adapter != null }
        // Party is the only other list, and pressing add moves the product there and takes it off
        // this list.
        latest().findViewById<View>(R.id.btn_add).performClick()
        TestSupport.idleUntil { stored(target).map { it.name } == listOf("Diapers") }
        assertEquals(listOf("Apples"), stored(listId).map { it.name })
        assertEquals(listOf("[$hygiene]", "Apples"), screen.rows())
    }

    @Test
    fun movingAProductTakesItToTheOtherList() {
        val target = newList("Party")
        val listId = newList()
        product(listId, "Chips")
        product(listId, "Soda")
        val screen = open(listId)
        screen.row("Chips").performLongClick()
        choose(2)
        TestSupport.idleUntil { latest().findViewById<RecyclerView>(R.id.recycler_all_lists).adapter != null }
        latest().findViewById<View>(R.id.btn_add).performClick()
        TestSupport.idleUntil { stored(target).map { it.name } == listOf("Chips") }
        assertEquals(listOf("Soda"), stored(listId).map { it.name })
        assertEquals(listOf("Soda"), screen.rows())
    }

    @Test
    fun removingAProductAndDraggingRowsReorderTheFlatList() {
        val listId = newList()
        product(listId, "A")
        product(listId, "B")
        product(listId, "C")
        val screen = open(listId)
        screen.row("C").performLongClick()
        // Remove is applied at once, with no confirmation dialog to answer.
        choose(3)
        TestSupport.idleUntil { stored(listId).size == 2 }
        assertEquals(listOf("A", "B"), screen.rows())

        val rv = screen.recyclerView
        // The drag callback is built directly, and the two calls of a finished drag are made on
        // it: onMove from position 0 to 1, then clearView. A, B becomes B, A, and the stored order
        // is waited for.
        val drag = ListDetailActivitySetupRecyclerViewCallback()
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(rv, rv.findViewHolderForAdapterPosition(1)!!)
        TestSupport.idleUntil { stored(listId).map { it.name } == listOf("B", "A") }
        assertEquals(listOf("B", "A"), screen.rows())
    }

    @Test
    fun removeCheckedItemsAsksThenRemovesOnlyTheCheckedOnes() {
        val listId = newList()
        product(listId, "Bread")
        product(listId, "Milk", checked = true)
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_menu).performClick()
        // The remove-checked entry asks first; nothing is removed until yes is pressed.
        choose(1)
        assertEquals(screen.getString(R.string.dialog_message_delete_checked), screen.dialog.findViewById<TextView>(R.id.dialog_text)!!.text.toString())
        screen.dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        TestSupport.idleUntil { stored(listId).map { it.name } == listOf("Bread") }
        assertEquals(listOf("Bread"), screen.rows())
        assertEquals(screen.getString(R.string.checked_items_removed), screen.snackbar())
    }

    @Test
    fun sortAToZPutsTheUncheckedProductsInNameOrderBeforeTheCheckedOnesAndIsRefusedWhenGrouped() {
        val listId = newList()
        product(listId, "milk")
        product(listId, "Cheese", checked = true)
        product(listId, "Bread")
        product(listId, "apples")
        val screen = open(listId)
        // The sort asks with its own yes-button wording, which is checked before confirming.
        screen.menu(3)
        assertEquals(screen.getString(R.string.yes_sort), screen.dialog.findViewById<TextView>(R.id.btn_yes)!!.text.toString())
        screen.confirm()
        // The names sort without regard to case: apples, Bread, milk. A plain string sort would
        // put "Bread" first. Cheese is checked and stays last, even though it would sort before
        // milk.
        TestSupport.idleUntil { stored(listId).map { it.name } == listOf("apples", "Bread", "milk", "Cheese") }
        assertEquals(listOf("apples", "Bread", "milk", "Cheese"), screen.rows())
        assertEquals(screen.getString(R.string.product_list_sorted), screen.snackbar())

        val grouped = open(newList(categorized = true))
        // In grouped mode the sort entry only shows a snackbar, and no confirmation appears.
        grouped.menu(3)
        assertEquals(grouped.getString(R.string.sort_only_in_simple_mode), grouped.snackbar())
    }

    @Test
    fun viewModeSwitchesTheSavedModeAndTheAdapterBothWays() {
        val listId = newList()
        product(listId, "Apples")
        val screen = open(listId)
        // The same entry switches to grouped mode and back. The mode is stored on the list as
        // categorized, and the adapter class changes with it.
        screen.menu(4)
        TestSupport.idleUntil { screen.recyclerView.adapter is GroupedProductAdapter }
        assertTrue(runBlocking { db.listItemDao().getListById(listId)!!.categorized })
        assertEquals(listOf("[$hygiene]", "Apples"), screen.rows())
        assertEquals(screen.getString(R.string.category_mode_active), screen.snackbar())
        screen.menu(4)
        TestSupport.idleUntil { screen.recyclerView.adapter is ProductAdapter }
        assertFalse(runBlocking { db.listItemDao().getListById(listId)!!.categorized })
        assertEquals(screen.getString(R.string.simple_mode_active), screen.snackbar())
    }

    @Test
    fun resetUnchecksEveryProductAfterAConfirmAndIsRefusedOnAnEmptyList() {
        val listId = newList()
        product(listId, "Bread", checked = true)
        product(listId, "Milk", checked = true)
        product(listId, "Eggs")
        val screen = open(listId)
        // confirm returns the question shown, so both the wording and the result are checked.
        screen.menu(5)
        assertEquals(screen.getString(R.string.confirm_reset_list), screen.confirm())
        TestSupport.idleUntil { stored(listId).none { it.isChecked } }
        assertEquals(screen.getString(R.string.product_list_reset), screen.snackbar())
        assertEquals("0 / 3 checked", screen.findViewById<TextView>(R.id.progressText).text.toString())

        val empty = open(newList("Empty"))
        // On a list with no products, reset is refused with a snackbar before any question is
        // asked.
        empty.menu(5)
        assertEquals(empty.getString(R.string.cannot_reset_empty_list), empty.snackbar())
    }

    @Test
    fun theMicAddsTheFirstRecognisedNameAndACancelledAnswerAddsNothing() {
        val listId = newList()
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_voice).performClick()
        // The mic starts a speech-recognition activity for a result, which the shadow records.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.action)
        // A cancelled answer with no data must leave the list empty.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null)
        TestSupport.settle()
        assertTrue(stored(listId).isEmpty())

        screen.findViewById<View>(R.id.btn_voice).performClick()
        // Of several alternatives only the first is used, and it is added capitalised as "Oat
        // milk".
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("oat milk", "goat milk"))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer)
        TestSupport.idleUntil { stored(listId).isNotEmpty() }
        assertEquals(listOf("Oat milk"), screen.rows())
    }

    @Test
    fun reorderingCategoriesIsSavedAndTheGroupedListFollows() {
        val listId = newList(categorized = true)
        product(listId, "Apples")
        product(listId, "Diapers", baby)
        val screen = open(listId)
        assertEquals(listOf("[$hygiene]", "Apples", "[$baby]", "Diapers"), screen.rows())
        screen.findViewById<View>(R.id.btn_menu).performClick()
        choose(0)
        val categories = screen.dialog.findViewById<RecyclerView>(R.id.recyclerViewCategories)!!
        TestSupport.settle()
        // The sheet's drag helper is the RecyclerView's item decoration; a drag reaches its callback's onMove.
        val helper = categories.getItemDecorationAt(0) as ItemTouchHelper
        // The callback is read from the helper's private mCallback field by reflection, so onMove
        // can be called on it directly.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Position 2 holds baby, the third category by default, and moving it to 0 gives baby,
        // hygiene and then the rest. The saved order must therefore start with "baby;hygiene".
        callback.onMove(categories, categories.findViewHolderForAdapterPosition(2)!!, categories.findViewHolderForAdapterPosition(0)!!)
        screen.dialog.findViewById<View>(R.id.btn_save)!!.performClick()
        assertTrue(prefs.getString("category_order", "")!!.startsWith("$baby;$hygiene"))
        // After saving, the grouped rows are polled until the baby header leads.
        TestSupport.idleUntil { screen.rows().first() == "[$baby]" }
        assertEquals(listOf("[$baby]", "Diapers", "[$hygiene]", "Apples"), screen.rows())
    }

    @Test
    fun anArchivedListIsReadOnlyAndRestoringItReopensTheScreen() {
        val listId = newList(archived = true)
        product(listId, "Bread")
        val screen = open(listId)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.list_read_only).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bottomButtonLayout).visibility)
        // On an archived list a tap must not check the product, even after the screen settles.
        screen.row("Bread").performClick()
        TestSupport.settle()
        assertFalse(stored(listId).single().isChecked)
        screen.findViewById<View>(R.id.btn_menu).performClick()
        // On an archived list, entry 0 of the screen menu restores it after a yes.
        choose(0)
        screen.dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        // Restoring finishes this screen, clears the archived flag and starts a new list screen
        // for the same LIST_ID.
        TestSupport.idleUntil { screen.isFinishing }
        assertFalse(runBlocking { db.listItemDao().getListById(listId)!!.archived })
        val reopened = shadowOf(app).nextStartedActivity
        assertEquals(ListDetailActivity::class.java.name, reopened.component!!.className)
        assertEquals(listId, reopened.getIntExtra("LIST_ID", -1))
    }

    @Test
    fun deletingTheListGoesBackHome() {
        val listId = newList()
        product(listId, "Bread")
        val screen = open(listId)
        screen.menu(7)
        // The question includes the list's name, formatted into the string resource.
        assertEquals(screen.getString(R.string.confirm_delete_list, "Week"), screen.confirm())
        // Deleting removes the list row and finishes the screen, and the home activity is started.
        TestSupport.idleUntil { screen.isFinishing }
        assertNull(runBlocking { db.listItemDao().getListById(listId) })
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCatalogueOpensOnItsPageAndBackThereReopensThisList() {
        val listId = newList()
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_menu).performClick()
        // Entry 2 finishes this screen and opens the main activity on page 1, passing this list's
        // id as "caller".
        choose(2)
        assertTrue(screen.isFinishing)
        val toCatalogue = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toCatalogue.component!!.className)
        assertEquals(1, toCatalogue.getIntExtra("targetPage", -1))
        assertEquals(listId, toCatalogue.getIntExtra("caller", -1))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The recorded intent is delivered to a fresh main activity. Its back press must then
        // start the list screen again with LIST_ID set to the caller id.
        main.newIntent(toCatalogue)
        TestSupport.settle()
        main.get().onBackPressedDispatcher.onBackPressed()
        val back = shadowOf(app).nextStartedActivity
        assertEquals(ListDetailActivity::class.java.name, back.component!!.className)
        assertEquals(listId, back.getIntExtra("LIST_ID", -1))
    }

    @Test
    fun backClosesTheScreenAndKeepScreenOnKeepsItOn() {
        prefs.edit().putBoolean("keep_screen_on", true).commit()
        val screen = open(newList())
        // With the preference set before opening, the window keeps FLAG_KEEP_SCREEN_ON.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The back button finishes the screen directly, without a confirmation dialog.
        screen.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
