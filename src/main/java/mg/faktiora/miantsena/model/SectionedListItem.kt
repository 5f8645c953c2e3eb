package mg.faktiora.miantsena.model

/**
 * Rows of the home screen's list: section headers, lists, and the row of recommended list icons.
 */
sealed class SectionedListItem {
    data class Header(val title: String) : SectionedListItem()
    data class Item(val listItem: ListItem) : SectionedListItem()
    data class RecommendedIcons(val items: List<ListItem>) : SectionedListItem()
}
