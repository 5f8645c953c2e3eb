/*
 * Function object that forwards each clicked ListItem unchanged to the fragment's onListItemClick.
 */
package mg.faktiora.miantsena

import mg.faktiora.miantsena.model.ListItem

private class ListItemClickHandler(
    private val fragment: HomeFragment
) : (ListItem) -> Unit {
    override fun invoke(list: ListItem) {
        fragment.onListItemClick(list)
    }
}
