/*
 * Runs each DAO against a fresh in-memory Room database, so nothing is shared with the app's
 * singleton or with the other tests. Each test inserts rows, changes them through the DAO's
 * queries and reads them back. The last two call the app's seeding functions on this database: one
 * checks which category a forced reseed keeps, and the other checks which default lists get marked
 * as recommended or protected.
 */
package mg.faktiora.miantsena.database

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.populateDefaultItems
import mg.faktiora.miantsena.populateDefaultLists
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Round trips through the hand-written Room `_Impl` classes, as Room itself loads them. */
@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * Built together with the test object; JUnit makes a new instance for each test, so every test
     * starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MiantsenaDatabase::class.java).build()

    @After fun close() = db.close()

    @Test fun listsInsertArchiveDelete() = runBlocking {
        val dao = db.listItemDao()
        val id = dao.insert(ListItem(name = "Week")).toInt()
        dao.update(dao.getListById(id)!!.copy(archived = true))
        assertTrue(dao.isArchived(id))
        assertEquals(listOf("Week"), dao.getArchivedLists().map { it.name })
        assertTrue(dao.getActiveLists().isEmpty())
        dao.deleteById(id)
        assertNull(dao.getListById(id))
    }

    @Test fun productsInsertCountMoveUpdateDelete() = runBlocking {
        val lists = db.listItemDao()
        val dao = db.productDao()
        val a = lists.insert(ListItem(name = "A")).toInt()
        val b = lists.insert(ListItem(name = "B")).toInt()
        val p = Product(listId = a, itemId = 7, name = "Milk", quantity = 2.0, unit = "l")
        // insert returns the new row id as a Long; writing it back lets later calls address the
        // same row.
        p.id = dao.insert(p).toInt()
        // insert is the interface's default method: it also touches the list's edit time
        assertTrue(lists.getListById(a)!!.lastEdit > 0)
        assertEquals(1, dao.getProductByListAndItemCount(a, 7))
        // Sets the details by product name, then moves the product to list b, whose id is passed
        // as a string.
        dao.updateProductDetails("Milk", "skimmed")
        dao.updateProductListId(p.id, b.toString())
        val moved = dao.getProductsForList(b).single()
        assertEquals("skimmed" to 2.0, moved.details to moved.quantity)
        moved.isChecked = true
        // update and delete each return the number of rows changed, which is 1 here.
        assertEquals(1, dao.update(moved))
        assertEquals(1, dao.getListCountCheckedItem(b))
        assertEquals(1, dao.delete(moved))
        assertEquals(0, dao.getTotalProductCount())
    }

    @Test fun itemsLookupUpdateAndClear() = runBlocking {
        val dao = db.itemDao()
        // Rice is predefined; Mine survives clearAllItems below, so it is not among the predefined
        // items.
        val id = dao.insert(Item(name = "Rice", category = "Grocery", barcode = "123", userDefined = false)).toInt()
        dao.insert(Item(name = "Mine", category = "Others"))
        dao.updateCategory(id, "Pasta, rice & legumes")
        assertEquals("Pasta, rice & legumes", dao.getItemByBarcode("123")!!.category)
        assertEquals(id, dao.getItemByName("Rice")!!.id)
        // clearing drops the predefined items only
        dao.clearAllItems()
        assertEquals(listOf("Mine"), dao.getAllItems().map { it.name })
        dao.delete(dao.getItemByName("Mine")!!)
        assertNull(dao.getItemById(id))
        assertTrue(dao.getAllItems().isEmpty())
    }

    @Test fun metadataInsertReplaces() = runBlocking {
        val dao = db.metadataDao()
        assertNull(dao.getValue("predefined_version"))
        // A second insert with the same key replaces the stored value instead of adding a row or
        // failing.
        dao.insert(Metadata("predefined_version", "1"))
        dao.insert(Metadata("predefined_version", "2"))
        assertEquals("2", dao.getValue("predefined_version"))
    }

    @Test fun reseedingKeepsTheUsersCategory() = runBlocking {
        val dao = db.itemDao()
        // Seeds the French catalogue; the call below with force seeds it again over the edited
        // rows.
        populateDefaultItems(dao, db.metadataDao(), "fr")
        val refiled = dao.getItemByName("Savon")!!
        val predefined = dao.getItemByName("Dentifrice")!!
        // Savon gets a new category marked as the user's, while Dentifrice only gets a new
        // category. After the reseed, Savon keeps Divers and Dentifrice goes back to its seeded
        // category.
        dao.update(refiled.copy(category = "Divers", userDefined = true))
        dao.update(predefined.copy(category = "Divers"))
        populateDefaultItems(dao, db.metadataDao(), "fr", force = true)
        assertEquals("Divers", dao.getItemByName("Savon")!!.category)
        assertEquals(predefined.category, dao.getItemByName("Dentifrice")!!.category)
    }

    @Test fun storeListsAreRecommendedAndTheMainListProtected() = runBlocking {
        val dao = db.listItemDao()
        // Seeds the default lists for country MG in French; Carrefour is marked recommended and
        // the main list protected.
        populateDefaultLists(dao, "MG", "fr", true, true)
        val carrefour = dao.getListByName("Carrefour")!!
        assertEquals("icon_carrefour" to true, carrefour.icon to carrefour.recommend)
        val main = dao.getListByName("Ma liste de courses")!!
        assertTrue(main.protected)
        assertFalse(main.recommend)
    }
}
