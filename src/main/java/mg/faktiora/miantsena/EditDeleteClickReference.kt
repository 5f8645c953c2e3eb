/*
 * Adapts the fragment into an (Item, position) callback that forwards each call to
 * onEditDeleteClick.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.Item

internal class EditDeleteClickReference(
        private val fragment: ProductDatabaseFragment
    ) : Function2<Item, Int, Unit> {
        override fun invoke(item: Item, position: Int) {
            fragment.onEditDeleteClick(item, position)
        }
    }
