/*
 * Adapts one View.OnClickListener to three save handlers on SettingsActivity and one on
 * ProductDatabaseFragment, storing each handler's captured arguments in untyped slots. On each
 * click the owner and all four slots are cast to the types the chosen handler expects, so a caller
 * must pair each kind with matching arguments or the click throws ClassCastException.
 */
package mg.faktiora.miantsena

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.database.ItemDao
import mg.faktiora.miantsena.database.ListItemDao
import mg.faktiora.miantsena.database.MetadataDao
import mg.faktiora.miantsena.database.ProductDao
import mg.faktiora.miantsena.model.Item

// Forwards the click to the handler chosen by kind, with the captured values.
class ActionClickListener(
    val owner: Any,
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 2 take four DAOs in the order item, product, list item, metadata; any other
        // value, negatives included, goes to the add-to-list save handler.
        when (kind) {
            0 -> (SettingsActivity::onSaveClick)(
                owner as SettingsActivity,
                first as ItemDao,
                second as ProductDao,
                third as ListItemDao,
                fourth as MetadataDao,
                view
            )

            1 -> (SettingsActivity::onSaveConfirmClick)(
                owner as SettingsActivity,
                first as ItemDao,
                second as ProductDao,
                third as ListItemDao,
                fourth as MetadataDao,
                view
            )

            2 -> (SettingsActivity::onLanguageConfirmClick)(
                owner as SettingsActivity,
                first as ItemDao,
                second as ProductDao,
                third as ListItemDao,
                fourth as MetadataDao,
                view
            )

            else -> (ProductDatabaseFragment::onAddListSaveClick)(
                owner as ProductDatabaseFragment,
                first as TextView,
                second as Spinner,
                third as Ref.ObjectRef<String>,
                fourth as Item,
                view
            )
        }
    }
}
