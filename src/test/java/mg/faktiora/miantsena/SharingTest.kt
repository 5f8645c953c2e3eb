/*
 * Drives the list screen and home page under Robolectric to check list sharing end to end. Each
 * test writes lists and products straight into the Room database, opens a screen through
 * TestSupport, clicks its buttons and dialog rows, and then reads back both the local rows and the
 * documents under the lists collection. The other phone is played by helpers that write those
 * documents directly under its own user id, so changes from outside can be watched reaching the
 * open screen. Writes and listeners finish on background threads, so results are awaited with
 * idleUntil or settle rather than read right after a click.
 */
package mg.faktiora.miantsena

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.util.UUID
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.TestSupport.snackbar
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
import org.robolectric.shadows.ShadowDialog

/** Sharing a list through the Firestore stand-in: share, live sync both ways, join, leave, locked import. */
@RunWith(RobolectricTestRunner::class)
class SharingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = MiantsenaDatabase.getInstance(app)
    /**
     * Every helper below reads and writes under this one collection, both for what the app shares
     * and for what the other phone writes.
     */
    private val lists = FirebaseFirestore.getInstance().collection("lists")
    /**
     * Written into createdBy and lastEditBy of everything the other phone creates, so those
     * documents carry an id other than this phone's.
     */
    private val other = "other-phone-uid"

    @Before
    fun reset() {
        TestSupport.resetDatabase()
        TestSupport.keepSnackbars()
        MlKitContext.initializeIfNeeded(app) // what ML Kit's init provider does (the home page builds a scanner)
        // Clears all saved preferences and fixes the language to English, so the compared strings
        // and the shared text come out in English. commit writes synchronously, so the value is
        // stored before any screen reads it.
        app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE).edit().clear().putString("language", "en").commit()
        // A system property outlives the test, so it is cleared again in restore.
        System.setProperty("stub.ads", "false")
    }

    @After
    fun restore() {
        System.clearProperty("stub.ads")
        // Glide keeps one instance for the whole process; tearing it down lets the next test start
        // with a fresh one.
        Glide.tearDown()
    }

    /**
     * Inserts the list, then one product per name at 1 pcs with position equal to its index, so
     * the names show in argument order. For example, "Rice", "Milk" gets positions 0 and 1.
     * Returns the new list's id.
     */
    private fun newList(list: ListItem, vararg names: String): Int = runBlocking {
        val id = db.listItemDao().insert(list).toInt()
        names.forEachIndexed { i, n -> db.productDao().insert(Product(listId = id, name = n, quantity = 1.0, unit = "pcs", position = i)) }
        id
    }

    private fun stored(listId: Int) = runBlocking { db.productDao().getProductsForList(listId) }
    private fun listRow(listId: Int) = runBlocking { db.listItemDao().getListById(listId) }
    /**
     * Keyed by the name field, so tests can check membership with in and compare key sets; two
     * documents with the same name would collapse into one entry.
     */
    private fun cloud(code: String) = lists.document(code).collection("products").get().result.documents.associate { it.getString("name") to it.data }

    /** What the other phone writes, as the app does: one document per product, named after it. */
    private fun otherPhoneWrites(code: String, name: String, checked: Boolean = false) =
        lists.document(code).collection("products").document(name.lowercase().replace(" ", "_"))
            .set(mapOf("name" to name, "quantity" to 1.0, "unit" to "pcs", "isChecked" to checked, "lastEditBy" to other))

    /**
     * Creates a list document whose code uses the same listako- prefix as the app's codes, then
     * writes one product document per name. locked is stored as given, so the last test can seed a
     * list whose owner has already stopped sharing.
     */
    private fun otherPhoneShares(vararg names: String, locked: Boolean = false): String {
        val code = "listako-" + UUID.randomUUID()
        lists.document(code).set(mapOf("name" to "Party", "icon" to "icon_list", "createdBy" to other, "locked" to locked))
        names.forEach { otherPhoneWrites(code, it) }
        return code
    }

    private fun open(listId: Int) = TestSupport.openList(listId)

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out. Each position is
     * therefore scrolled to and briefly settled before its name is read.
     */
    private fun ListDetailActivity.names(): List<String> {
        TestSupport.settle()
        return (0 until recyclerView.adapter!!.itemCount).map { i ->
            recyclerView.scrollToPosition(i)
            TestSupport.settle(50)
            recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.product_name).text.toString()
        }
    }

    /**
     * Clicks a view inside the screen's current dialog, then settles, so the next assertion sees
     * the effect.
     */
    private fun ListDetailActivity.tap(id: Int) = dialog.findViewById<View>(id)!!.performClick().also { TestSupport.settle() }

    /**
     * If the list has no code yet, a chooser appears and row 1 is picked; row 0 sends plain text,
     * as the second test shows. A list that already has a code opens the dialog directly. The
     * method waits until the QR image view is present, then returns the code the activity now
     * keeps.
     */
    private fun ListDetailActivity.share(): String {
        findViewById<View>(R.id.btn_share).performClick()
        if (cloudId == "") choose(1)
        TestSupport.idleUntil { dialog.findViewById<View>(R.id.barcodeImageView) != null }
        return cloudId
    }

    /**
     * Clicks a row of the most recent AlertDialog's list as a tap would. It serves the share
     * chooser, the screen menu and the long-click row menu alike.
     */
    private fun choose(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
        TestSupport.settle()
    }

    @Test
    fun sharingAListWritesItAndItsProductsAndShowsTheCodeAndItsQrToCopyOrSend() {
        val listId = newList(ListItem(name = "Week"), "Rice", "Milk", "Eggs")
        val screen = open(listId)
        val code = screen.share()
        // The code must be the prefix followed by a lower-case version-4 random UUID: the 4 marks
        // the version, and 8, 9, a or b marks the variant.
        assertTrue(code.matches(Regex("^listako-[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$")))
        assertEquals(code, listRow(listId)!!.cloudId)
        assertEquals("Week", lists.document(code).get().result.getString("name"))
        assertEquals(setOf("Rice", "Milk", "Eggs"), cloud(code).keys)
        assertEquals(code, screen.dialog.findViewById<TextView>(R.id.list_cloudid)!!.text.toString())
        assertNotNull((screen.dialog.findViewById<ImageView>(R.id.barcodeImageView)!!.drawable as BitmapDrawable).bitmap)

        // Tapping the code copies it to the clipboard.
        screen.tap(R.id.list_cloudid)
        assertEquals(code, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The share button inside the dialog starts a chooser, and the send intent it wraps sits
        // in EXTRA_INTENT.
        screen.tap(R.id.btn_share)
        val sent = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(code, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aListNotSharedIsSentAsTextWithEachRowsQuantityAndStaysOutOfTheCloud() {
        val listId = newList(ListItem(name = "Week"), "Rice", "Milk")
        // A product with a fractional quantity and another unit. In the expected text, Rice and
        // Milk at 1 pcs appear as bare names, while Flour reads 2.5 kg.
        runBlocking { db.productDao().insert(Product(listId = listId, name = "Flour", quantity = 2.5, unit = "kg", position = 2)) }
        val screen = open(listId)
        screen.findViewById<View>(R.id.btn_share).performClick()
        choose(0)
        val sent = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("Week\n- Rice\n- Milk\n- Flour 2.5 kg\nList generated with Miantsena", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("", listRow(listId)!!.cloudId)
    }

    @Test
    fun clearingASharedListEmptiesItAndItsCloudCopyButAnArchivedListIsRefused() {
        val listId = newList(ListItem(name = "Week"), "Rice", "Milk")
        val screen = open(listId)
        val code = screen.share()
        // The share dialog is dismissed first, so the menu's chooser becomes the latest dialog.
        screen.dialog.dismiss()
        screen.findViewById<View>(R.id.btn_menu).performClick()
        choose(6)
        assertEquals(app.getString(R.string.confirm_clear_list), screen.dialog.findViewById<TextView>(R.id.dialog_text)!!.text)
        screen.tap(R.id.btn_yes)
        // Waits for both the local products and their cloud documents to be deleted, since the
        // deletes run in the background.
        TestSupport.idleUntil { stored(listId).isEmpty() && cloud(code).isEmpty() }
        assertEquals(app.getString(R.string.list_cleared), screen.snackbar())
        assertEquals(View.VISIBLE, screen.emptyListView.visibility)

        // The archived list's menu is picked at another index, and the snackbar reports the clear
        // as refused; its single product stays.
        val archivedId = newList(ListItem(name = "Old", archived = true), "Tea")
        val archived = open(archivedId)
        archived.findViewById<View>(R.id.btn_menu).performClick()
        choose(4)
        assertEquals(app.getString(R.string.cannot_empty_archived_list), archived.snackbar())
        assertEquals(1, stored(archivedId).size)
    }

    @Test
    fun whatTheOtherPhoneChecksAndAddsArrivesOnTheListScreen() {
        val code = otherPhoneShares("Rice", "Milk")
        // The local copy a guest would hold: the same code, owner false and the same products.
        val listId = newList(ListItem(name = "Party", cloudId = code, owner = false), "Rice", "Milk")
        val screen = open(listId)
        // The other phone checks Milk and adds Bread while the screen is open; both reach the
        // local database without any action here.
        otherPhoneWrites(code, "Milk", checked = true)
        otherPhoneWrites(code, "Bread")
        TestSupport.idleUntil { stored(listId).any { it.name == "Milk" && it.isChecked } }
        assertEquals(3, stored(listId).size)
        // The checked Milk is listed last, after the newly added unchecked Bread; the progress
        // text reads 1 of 3.
        assertEquals(listOf("Rice", "Bread", "Milk"), screen.names())
        assertEquals(app.getString(R.string.checked_items, 1, 3), screen.findViewById<TextView>(R.id.progressText).text)

        lists.document(code).update("locked", true) // the owner stops sharing, and no product changes
        // Seeing locked, the guest copy becomes owner and drops its code. The wait is on owner
        // because that is the flag that changes.
        TestSupport.idleUntil { listRow(listId)!!.owner }
        assertEquals("", listRow(listId)!!.cloudId)
    }

    @Test
    fun aProductRemovedOrMovedHereLeavesTheListsCloudCopy() {
        // A list the other phone shares that this phone also holds as a guest; it becomes the move
        // target below.
        val target = otherPhoneShares()
        newList(ListItem(name = "Other", cloudId = target, owner = false))
        val listId = newList(ListItem(name = "Week"), "Rice", "Milk", "Eggs")
        val screen = open(listId)
        val code = screen.share()
        screen.dialog.dismiss()
        screen.names() // lays the rows out
        // Long-clicks the first row, Rice, and picks row 3 of its menu. The wait confirms that
        // Rice left the cloud copy.
        screen.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        choose(3)
        TestSupport.idleUntil { "Rice" !in cloud(code) }

        // Milk is now the first row. Row 2 opens a sheet of all lists, and its add button sends
        // Milk into the other list, whose cloud copy then gains it.
        screen.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        choose(2)
        val sheet = ShadowDialog.getLatestDialog()
        TestSupport.idleUntil { sheet.findViewById<RecyclerView>(R.id.recycler_all_lists).adapter != null }
        sheet.findViewById<View>(R.id.btn_add).performClick()
        TestSupport.idleUntil { "Milk" in cloud(target) }
        // Only Eggs remains: Rice was removed and Milk was moved out.
        assertEquals(setOf("Eggs"), cloud(code).keys)
    }

    @Test
    fun aListJoinedOnTheHomePageByItsCodeShowsItsProducts() {
        val code = otherPhoneShares("Cake", "Juice")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ViewPager2 tags its fragments as f plus the item id. The home fragment exists only once
        // the pager has created it, so the wait avoids a null cast below.
        TestSupport.idleUntil { main.supportFragmentManager.findFragmentByTag("f0")?.isResumed == true }
        val home = main.supportFragmentManager.findFragmentByTag("f0") as HomeFragment
        TestSupport.settle()
        // Create, join, confirm, then type the code. The first join click searches and shows
        // list_count, and the second imports the list.
        main.findViewById<View>(R.id.btn_create_list).performClick()
        TestSupport.settle()
        home.dialog.findViewById<View>(R.id.btn_join)!!.performClick()
        TestSupport.idleUntil { home.dialog.findViewById<View>(R.id.btn_yes) != null }
        home.dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        TestSupport.settle()
        home.dialog.findViewById<EditText>(R.id.list_cloudid)!!.setText(code)
        home.dialog.findViewById<View>(R.id.btn_join)!!.performClick()
        TestSupport.idleUntil { home.dialog.findViewById<View>(R.id.list_count) != null }
        home.dialog.findViewById<View>(R.id.btn_join)!!.performClick()
        // The imported list takes its cloud name, Party, from otherPhoneShares.
        TestSupport.idleUntil { runBlocking { db.listItemDao().getListByName("Party") } != null }

        val listId = runBlocking { db.listItemDao().getListByName("Party") }!!.id
        assertEquals(listOf("Cake", "Juice"), open(listId).names())
        assertEquals(listOf("Cake", "Juice"), stored(listId).map { it.name })
    }

    @Test
    fun aGuestLeavesAndIsOfferedToDeleteTheLocalCopy() {
        val code = otherPhoneShares("Cake")
        val listId = newList(ListItem(name = "Party", cloudId = code, owner = false), "Cake")
        val screen = open(listId)
        // This list already has a code, so share opens its dialog with no chooser; for a guest,
        // its cancel button reads exit_share.
        screen.share()
        assertEquals(app.getString(R.string.exit_share), screen.dialog.findViewById<TextView>(R.id.btn_cancel)!!.text)
        screen.tap(R.id.btn_cancel)
        // Leaving shows a snackbar and then offers to delete the local copy; answering yes deletes
        // the row and closes the screen.
        assertEquals(app.getString(R.string.left_share), screen.snackbar())
        assertEquals(app.getString(R.string.confirm_remove_shared_list), screen.dialog.findViewById<TextView>(R.id.dialog_text)!!.text)
        screen.tap(R.id.btn_yes)
        TestSupport.idleUntil { listRow(listId) == null && screen.isFinishing }
        assertEquals(setOf("Cake"), cloud(code).keys) // the owner's list stays
    }

    @Test
    fun theOwnerStoppingLocksTheListAndAGuestTakesALockedListOverOnItsFirstSync() {
        val listId = newList(ListItem(name = "Week"), "Rice")
        val owner = open(listId)
        val code = owner.share()
        // Cancel in the owner's dialog stops sharing: the cloud list is marked locked and the
        // local row loses its code.
        owner.tap(R.id.btn_cancel)
        assertEquals(app.getString(R.string.share_cancelled), owner.snackbar())
        assertEquals(true, lists.document(code).get().result.getBoolean("locked"))
        assertEquals("", listRow(listId)!!.cloudId)

        val locked = otherPhoneShares("Cake", "Juice", locked = true)
        // A list locked before this phone ever synced it. Opening it imports its products once,
        // makes this copy the owner and drops its code.
        val imported = newList(ListItem(name = "Party", cloudId = locked, owner = false))
        val guest = open(imported)
        assertEquals(listOf("Cake", "Juice"), guest.names())
        assertEquals("", listRow(imported)!!.cloudId)
        assertTrue(listRow(imported)!!.owner)
        // A later write by the other phone must neither reach the local list nor show a snackbar.
        otherPhoneWrites(locked, "Bread")
        TestSupport.settle()
        assertFalse(stored(imported).any { it.name == "Bread" })
        assertNull(guest.snackbar())
    }
}
