/*
 * Callback that stores the chosen list item's name in a shared reference, so whoever holds that
 * reference can read it afterwards.
 */
package mg.faktiora.miantsena.adapter

import kotlin.jvm.internal.Ref

import mg.faktiora.miantsena.model.ListItem

internal class ProductAdapterMoveNameCallback(
    private val listName: Ref.ObjectRef<String>,
) : (ListItem) -> Unit {
    override fun invoke(selectedListItem: ListItem) {
        // Use the selected list
        listName.element = selectedListItem.name
    }
}
