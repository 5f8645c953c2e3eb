/*
 * Writes the chosen list item's name into a shared Ref holder, such as the listName that
 * moveProductToList reads.
 */
package mg.faktiora.miantsena.adapter

import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.model.ListItem

internal class MoveProductListCallback(
    private val listName: Ref.ObjectRef<String>,
) : (ListItem) -> Unit {
    override fun invoke(selectedListItem: ListItem) {
        listName.element = selectedListItem.name
    }
}
