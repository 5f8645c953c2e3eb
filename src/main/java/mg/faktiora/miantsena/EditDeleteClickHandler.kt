/*
 * Function object that forwards each clicked ListItem unchanged to the fragment's
 * onEditDeleteClick.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem

private class EditDeleteClickHandler(
    private val fragment: HomeFragment
) : (ListItem) -> Unit {
    override fun invoke(list: ListItem) {
        fragment.onEditDeleteClick(list)
    }
}
