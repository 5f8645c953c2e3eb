/*
 * Turns the product query result into a confirmation dialog for joining a shared list. The dialog
 * shows the name, icon, item count and creation date, and switches its title and button to import
 * wording when the list is locked. Confirming dismisses the dialog, marks the list as not owned
 * and hands it to joinSharedList.
 */
package mg.faktiora.miantsena

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product
import mg.faktiora.miantsena.utils.Constants

// Reads the raw value of a field, or null when the document or the field is missing.
private fun readField(doc: DocumentSnapshot, field: String): Any? {
    return doc.get(field)
}

/**
 * Runs on a successful products fetch started by JoinListResultListener, which supplies the
 * already filled list, its formatted date and its lock flag.
 */
internal class JoinConfirmDialogListener(
    private val fragment: HomeFragment,
    private val joinList: ListItem,
    private val editDate: String,
    private val isLocked: Boolean
) : (QuerySnapshot) -> Unit {

    override operator fun invoke(snapshot: QuerySnapshot) {
        // Documents whose name is missing or not a String are dropped, so productCount can be
        // lower than the number of documents.
        val products = snapshot.documents.mapNotNull { doc ->
            val name = doc.get("name") as? String ?: return@mapNotNull null
            // A missing or non-numeric quantity becomes 1.0; an integer 3 becomes 3.0.
            val quantity = readField(doc, "quantity") as? Number
            val unit = doc.get("unit") as? String ?: Constants.defaultUnit
            // A missing field reads as false; a stored value that is not a Boolean makes the cast
            // throw.
            val checked = (readField(doc, "isChecked") as Boolean?) == true

            // listId and itemId are -1 because these products are only counted here and are not
            // yet tied to a local list.
            Product(
                listId = -1,
                itemId = -1,
                name = name,
                quantity = quantity?.toDouble() ?: 1.0,
                unit = unit,
                isChecked = checked
            )
        }

        val productCount = products.size

        // showStep supplies the root view whose children are looked up below.
        val view = fragment.showStep(R.layout.dialog_confirm_join_shared_list)

        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val listNameView = view.findViewById<TextView>(R.id.list_name)
        val listReadOnly = view.findViewById<TextView>(R.id.list_read_only)
        val listIcon = view.findViewById<ImageView>(R.id.list_icon)
        val listCount = view.findViewById<TextView>(R.id.list_count)
        val listDate = view.findViewById<TextView>(R.id.list_date)
        val btnOpen = view.findViewById<Button>(R.id.btn_join)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnClose = view.findViewById<ImageButton>(R.id.btn_close)

        listNameView.text = joinList.name
        listCount.text = fragment.getString(R.string.item_count, productCount)
        listDate.text = fragment.getString(R.string.creation_date, editDate)

        // For unlocked lists the layout's default title, button text and read-only visibility stay
        // as they are.
        if (isLocked) {
            listReadOnly.visibility = View.VISIBLE
            dialogTitle.text = fragment.getString(R.string.import_list)
            btnOpen.text = fragment.getString(R.string.import_list)
        }

        val resId = Constants.ICON_MAP[joinList.icon] ?: Constants.DEFAULT_LIST_ICON
        listIcon.setImageResource(resId)

        btnOpen.setOnClickListener {
            fragment.dialog.dismiss()
            // Set before joinSharedList so the joined copy is recorded as not owned by this user.
            joinList.owner = false
            fragment.joinSharedList(joinList)
        }
        btnCancel.setOnClickListener { fragment.dialog.dismiss() }
        btnClose.setOnClickListener { fragment.dialog.dismiss() }
    }

}
