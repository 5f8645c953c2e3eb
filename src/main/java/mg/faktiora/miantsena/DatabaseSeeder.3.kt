package mg.faktiora.miantsena

import mg.faktiora.miantsena.database.ListItemDao
import mg.faktiora.miantsena.model.ListItem

// Seeds the default shopping lists for a country and language.
suspend fun populateDefaultLists(
    dao: ListItemDao, 
    countryCode: String, 
    languageCode: String,
    withMiantsena: Boolean = true,
    withStores: Boolean = false
) {
    // Every branch below adds at least eight entries, so this is never empty when it reaches
    // insertAll, even with withMiantsena false.
    val stores = mutableListOf<ListItem>()
    
    // Country-specific stores or General ones
    if (withStores) {
        // Country codes match exactly and are case-sensitive. Any code other than these four,
        // including lowercase ones, falls through to the generic categories.
        when (countryCode) {
            "MG" -> {
            // Only store entries carry isMarket = true. Each iconName is used as given, with no
            // lookup done in this function.
            stores.addAll(listOf(
                    ListItem(name = "Carrefour", iconName = "icon_carrefour", isMarket = true),
                    ListItem(name = "Leader Price", iconName = "icon_leader_price", isMarket = true),
                    ListItem(name = "Super U", iconName = "icon_u", isMarket = true), 
                    ListItem(name = "Kibo", iconName = "icon_kibo", isMarket = true),
                    ListItem(name = "Supermaki", iconName = "icon_supermaki", isMarket = true),
                    ListItem(name = "Jumbo Score", iconName = "icon_jumbo", isMarket = true),
                    ListItem(name = "Nooro Market", iconName = "icon_nooro", isMarket = true),
                    ListItem(name = "Shop Liantsoa", iconName = "icon_shop_liantsoa", isMarket = true),
                    ListItem(name = "Cora", iconName = "icon_cora", isMarket = true),
                    ListItem(name = "Casino", iconName = "icon_casino", isMarket = true)
                ))
            }
            "US" -> { // United States
                stores.addAll(listOf(
                    ListItem(name = "Walmart", iconName = "icon_walmart", isMarket = true),
                    ListItem(name = "Costco", iconName = "icon_costco", isMarket = true),
                    ListItem(name = "Kroger", iconName = "icon_kroger", isMarket = true),
                    ListItem(name = "Target", iconName = "icon_target", isMarket = true),
                    ListItem(name = "Albertsons", iconName = "icon_albertsons", isMarket = true),
                    ListItem(name = "Sam's Club", iconName = "icon_samsclub", isMarket = true),
                    ListItem(name = "Aldi", iconName = "icon_aldi", isMarket = true),
                    ListItem(name = "Publix", iconName = "icon_publix", isMarket = true),
                    ListItem(name = "7eleven", iconName = "icon_7eleven", isMarket = true),
                    ListItem(name = "Rewe", iconName = "icon_rewe", isMarket = true)
                ))
            }
            "CA" -> { // Canada
                stores.addAll(listOf(
                    ListItem(name = "Loblaw", iconName = "icon_loblaw", isMarket = true),
                    ListItem(name = "Sobeys", iconName = "icon_sobeys", isMarket = true),
                    ListItem(name = "Metro", iconName = "icon_metro", isMarket = true),
                    ListItem(name = "Walmart", iconName = "icon_walmart", isMarket = true),
                    ListItem(name = "Costco", iconName = "icon_costco", isMarket = true),
                    ListItem(name = "Save-On-Foods", iconName = "icon_saveonfoods", isMarket = true),
                    ListItem(name = "Farm Boy", iconName = "icon_farmboy", isMarket = true),
                    ListItem(name = "Longo’s", iconName = "icon_longos", isMarket = true),
                    ListItem(name = "7eleven", iconName = "icon_7eleven", isMarket = true),
                    ListItem(name = "Rewe", iconName = "icon_rewe", isMarket = true)
                ))
            }
            "FR" -> { // France
                stores.addAll(listOf(
                    ListItem(name = "Carrefour", iconName = "icon_carrefour", isMarket = true),
                    ListItem(name = "Leclerc", iconName = "icon_leclerc", isMarket = true),
                    ListItem(name = "Auchan", iconName = "icon_auchan", isMarket = true),
                    ListItem(name = "Super U", iconName = "icon_u", isMarket = true),
                    ListItem(name = "Monoprix", iconName = "icon_monoprix", isMarket = true),
                    ListItem(name = "Lidl", iconName = "icon_lidl", isMarket = true),
                    ListItem(name = "Intermarché", iconName = "icon_intermarche", isMarket = true),
                    ListItem(name = "Casino", iconName = "icon_casino", isMarket = true),
                    ListItem(name = "Monoprix", iconName = "icon_monoprix", isMarket = true),
                    ListItem(name = "Ikea", iconName = "icon_ikea", isMarket = true)
                ))
            }
            else -> {
                 // Default fallback: generic categories in the user's language
                 if (languageCode == "fr") {
                     // Same eight entries as the French generic categories below, so an unknown
                     // country with stores requested gives the same result as withStores false.
                     stores.addAll(listOf(
                        ListItem(name = "Supermarché", iconName = "icon_market", isMarket = true),
                        ListItem(name = "Marché local", iconName = "icon_groceries", isMarket = true),
                        ListItem(name = "Boulangerie", iconName = "icon_bakery", isMarket = true),
                        ListItem(name = "Boucherie / Charcuterie", iconName = "icon_meat", isMarket = true),
                        ListItem(name = "Poissonnerie ", iconName = "icon_fish", isMarket = true),
                        ListItem(name = "Pharmacie", iconName = "icon_health", isMarket = true),
                        ListItem(name = "Magasin Bio", iconName = "icon_fruits", isMarket = true),
                        ListItem(name = "Bricolage", iconName = "icon_tools", isMarket = true)
                    ))
                 } else {
                     // Same eight entries as the English generic categories below. Edit both
                     // copies together or the two paths will drift apart.
                     stores.addAll(listOf(
                        ListItem(name = "Supermarket", iconName = "icon_market", isMarket = true),
                        ListItem(name = "Local Market", iconName = "icon_groceries", isMarket = true),
                        ListItem(name = "Bakery", iconName = "icon_bakery", isMarket = true),
                        ListItem(name = "Butcher", iconName = "icon_meat", isMarket = true),
                        ListItem(name = "Fishmonger", iconName = "icon_fish", isMarket = true),
                        ListItem(name = "Pharmacy", iconName = "icon_health", isMarket = true),
                        ListItem(name = "Organic Store", iconName = "icon_fruits", isMarket = true),
                        ListItem(name = "DIY Store", iconName = "icon_tools", isMarket = true)
                    ))
                 }
            }
        }
    } else {
        // Generic Categories
        if (languageCode == "fr") {
             // languageCode must be exactly "fr". A tag like "fr-FR" or "FR" gets the English
             // names.
             stores.addAll(listOf(
                ListItem(name = "Supermarché", iconName = "icon_market", isMarket = true),
                ListItem(name = "Marché local", iconName = "icon_groceries", isMarket = true),
                ListItem(name = "Boulangerie", iconName = "icon_bakery", isMarket = true),
                ListItem(name = "Boucherie / Charcuterie", iconName = "icon_meat", isMarket = true),
                ListItem(name = "Poissonnerie ", iconName = "icon_fish", isMarket = true),
                ListItem(name = "Pharmacie", iconName = "icon_health", isMarket = true),
                ListItem(name = "Magasin Bio", iconName = "icon_fruits", isMarket = true),
                ListItem(name = "Bricolage", iconName = "icon_tools", isMarket = true)
            ))
        } else {
            // With withStores false, countryCode is ignored and only the language picks between
            // the two category sets.
            stores.addAll(listOf(
                ListItem(name = "Supermarket", iconName = "icon_market", isMarket = true),
                ListItem(name = "Local Market", iconName = "icon_groceries", isMarket = true),
                ListItem(name = "Bakery", iconName = "icon_bakery", isMarket = true),
                ListItem(name = "Butcher", iconName = "icon_meat", isMarket = true),
                ListItem(name = "Fishmonger", iconName = "icon_fish", isMarket = true),
                ListItem(name = "Pharmacy", iconName = "icon_health", isMarket = true),
                ListItem(name = "Organic Store", iconName = "icon_fruits", isMarket = true),
                ListItem(name = "DIY Store", iconName = "icon_tools", isMarket = true)
            ))
        }
    }

    // The main list is built whether or not withMiantsena is set. Only the add below depends on
    // the flag.
    val mainList = if (languageCode == "fr") {
        // isMarket is left at its default here, which separates this entry from the store entries
        // that all set isMarket = true.
        ListItem(name = "Ma liste de courses", iconName = "icon_miantsena", isCollapsed = true)
    } else {
        ListItem(name = "Grocery List", iconName = "icon_miantsena", isCollapsed = true)
    }
    
    // The main list goes after the stores
    if (withMiantsena) {
        // Appended after all store entries, so with the default flags a French user gets eight
        // categories followed by "Ma liste de courses", nine items in all.
        stores.add(mainList)
    }
    
    // All items go in one insertAll call, in list order: store entries first, then the main list
    // if requested. Nothing here checks for rows already present, so what a repeat call does
    // depends on insertAll.
    dao.insertAll(stores)
}
