/*
 * Writes the chosen list item's name into a shared reference, which addItemToList later reads as
 * its target list.
 */
package mg.faktiora.miantsena

import kotlin.jvm.internal.Ref
import mg.faktiora.miantsena.model.ListItem

internal class ListNameSelectionCallback(
            private val listName: Ref.ObjectRef<String>
        ) : (ListItem) -> Unit {
            override fun invoke(selectedListItem: ListItem) {
                listName.element = selectedListItem.name
            }
        }
