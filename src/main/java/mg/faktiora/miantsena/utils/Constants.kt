/*
 * Holds the app's fixed lookup tables: category keys with their French and English display names,
 * label and icon resources, colours, unit names, list icons and FAQ text. The three category lists
 * run in the same order, so index i of CATEGORIES, CATEGORIES_FR and CATEGORIES_EN always names
 * the same category. The locale-dependent properties have no backing field and read
 * Locale.getDefault().language on every access. They pick the French table only for "fr" and the
 * English one for any other language, so a locale change at runtime shows up on the next read. The
 * icon maps also hold "all" and "favorites" entries, keyed by the same strings that
 * allCategoriesName and favoritesName return.
 */
package mg.faktiora.miantsena.utils

import java.util.Locale
import mg.faktiora.miantsena.R.drawable
import mg.faktiora.miantsena.R.string

/**
 * Application-wide constants for products, shopping lists, UI, and localization.
 *
 * This object centralizes all static data used across the app, including:
 * - Product categories (EN/FR)
 * - Category icons and labels
 * - Localized category names
 * - List icon mappings
 * - FAQ content (EN/FR)
 * - Units of measure (localized)
 * - Store logos and labels
 *
 * Localized values are provided in English (EN) and French (FR).
 */
object Constants {
    /**
     * Firestore collection of shared lists, and the subcollection of each list's products.
     */
    const val COLLECTION_LISTS = "lists"
    /**
     * Both are compile-time constants, inlined wherever they are used. Firestore resolves paths by
     * these exact strings, so renaming either one makes the app read and write a different
     * location from the documents already stored.
     */
    const val SUBCOLLECTION_PRODUCTS = "products"

    /**
     * Default list of supported product categories (English keys).
     */
    val CATEGORIES = listOf(
        "hygiene_care",
        "home_household",
        "baby",
        "seasonings_canned_foods",
        "pasta_rice",
        "snacks_treats",
        "grocery",
        "fruits_vegetables",
        "meat_deli",
        "fish_seafood",
        "drinks",
        "fresh_products",
        "frozen_ready_meals",
        "bakery_pastry",
        "pets",
        "others"
    )

    /**
     * Localized category names in French.
     */
    val CATEGORIES_FR = listOf(
        "Hygiène et santé",
        "Entretien de la maison",
        "Bébé",
        "Condiments & conserves",
        "Pâtes, riz et légumineuses",
        "Snack et goûter",
        "Epicerie",
        "Fruits et légumes",
        "Viandes et charcuterie",
        "Poissons et fruits de mer",
        "Boissons",
        "Produits frais",
        "Surgelés et préparés",
        "Boulangerie et pâtisserie",
        "Animaux",
        "Divers"
    )

    /**
     * Localized category names in English.
     */
    val CATEGORIES_EN = listOf(
        "Hygiene & care",
        "Home & Household",
        "Baby",
        "Seasonings & canned foods",
        "Pasta, rice & legumes",
        "Snacks & treats",
        "Grocery",
        "Fruits & vegetables",
        "Meat & deli",
        "Fish & seafood",
        "Drinks",
        "Fresh products",
        "Frozen & ready meals",
        "Bakery & pastry",
        "Pets",
        "Others"
    )

    /**
     * Maps category keys to their corresponding string resource IDs for labels.
     */
    val CATEGORY_LABEL: Map<String, Int> = mapOf(
        "hygiene_care" to string.hygiene_care,
        "home_household" to string.home_household,
        "baby" to string.baby,
        "seasonings_canned_foods" to string.seasonings_canned_foods,
        "pasta_rice" to string.pasta_rice,
        "snacks_treats" to string.snacks_treats,
        "grocery" to string.grocery,
        "fruits_vegetables" to string.fruits_vegetables,
        "meat_deli" to string.meat_deli,
        "fish_seafood" to string.fish_seafood,
        "drinks" to string.drinks,
        "fresh_products" to string.fresh_products,
        "frozen_ready_meals" to string.frozen_ready_meals,
        "bakery_pastry" to string.bakery_pastry,
        "pets" to string.pets,
        "others" to string.others
    )

    /**
     * Icons mapped to categories (English keys, generic use).
     */
    val CATEGORY_ICONS = mapOf(
        "all" to drawable.cat_tous,
        "favorites" to drawable.cat_favorite,
        "hygiene_care" to drawable.cat_hygiene,
        "home_household" to drawable.cat_menage,
        "baby" to drawable.cat_bebe,
        "seasonings_canned_foods" to drawable.cat_seasoning,
        "pasta_rice" to drawable.cat_riz,
        "snacks_treats" to drawable.cat_snack,
        "grocery" to drawable.cat_epicerie_sucree,
        "fruits_vegetables" to drawable.cat_legumes,
        "meat_deli" to drawable.cat_deli,
        "fish_seafood" to drawable.cat_poissons,
        "drinks" to drawable.cat_drinks,
        "fresh_products" to drawable.cat_lait,
        "frozen_ready_meals" to drawable.cat_frozen,
        "bakery_pastry" to drawable.cat_boulangerie,
        "pets" to drawable.cat_animaux,
        "others" to drawable.cat_divers
    )

    /**
     * Icons mapped to localized category names (French).
     */
    val CATEGORY_ICONS_FR = mapOf(
        "Tous les produits" to drawable.cat_tous,
        "Produits favoris" to drawable.cat_favorite,
        "Hygiène et santé" to drawable.cat_hygiene,
        "Entretien de la maison" to drawable.cat_menage,
        "Animaux" to drawable.cat_animaux,
        "Bébé" to drawable.cat_bebe,
        "Condiments & conserves" to drawable.cat_seasoning,
        "Pâtes, riz et légumineuses" to drawable.cat_riz,
        "Snack et goûter" to drawable.cat_snack,
        "Epicerie" to drawable.cat_epicerie_sucree,
        "Boissons" to drawable.cat_drinks,
        "Viandes et charcuterie" to drawable.cat_deli,
        "Poissons et fruits de mer" to drawable.cat_poissons,
        "Fruits et légumes" to drawable.cat_legumes,
        "Produits frais" to drawable.cat_lait,
        "Surgelés et préparés" to drawable.cat_frozen,
        "Boulangerie et pâtisserie" to drawable.cat_boulangerie,
        "Divers" to drawable.cat_divers
    )

    /**
     * Icons mapped to localized category names (English).
     */
    val CATEGORY_ICONS_EN = mapOf(
        "All products" to drawable.cat_tous,
        "Favorites" to drawable.cat_favorite,
        "Hygiene & care" to drawable.cat_hygiene,
        "Home & Household" to drawable.cat_menage,
        "Pets" to drawable.cat_animaux,
        "Baby" to drawable.cat_bebe,
        "Seasonings & canned foods" to drawable.cat_seasoning,
        "Pasta, rice & legumes" to drawable.cat_riz,
        "Snacks & treats" to drawable.cat_snack,
        "Grocery" to drawable.cat_epicerie_sucree,
        "Drinks" to drawable.cat_drinks,
        "Meat & deli" to drawable.cat_deli,
        "Fish & seafood" to drawable.cat_poissons,
        "Fruits & vegetables" to drawable.cat_legumes,
        "Fresh products" to drawable.cat_lait,
        "Frozen & ready meals" to drawable.cat_frozen,
        "Bakery & pastry" to drawable.cat_boulangerie,
        "Others" to drawable.cat_divers
    )

    /**
     * Default category icon.
     */
    var DEFAULT_CATEGORY_ICON = drawable.cat_all

    /**
     * Measurement unit codes mapped to their localized names (French).
     */
    val UNITS_FR = linkedMapOf(
        "pce" to "Pièce",
        "kg" to "Kilogrammes (kg)",
        "g" to "Grammes (g)",
        "l" to "Litres (L)",
        "ml" to "Millilitres (ml)",
        "cl" to "Centilitres (cl)",
        "paq" to "Paquet",
        "bte" to "Boîte",
        "bq" to "Brique",
        "tr" to "Tranche",
        "pot" to "Pot",
        "lot" to "Lot"
    )

    /**
     * Measurement unit codes mapped to their localized names (English).
     */
    val UNITS_EN = linkedMapOf(
        "pcs" to "Piece",
        "doz" to "Dozen",
        "pkg" to "Package",
        "oz" to "Ounces (oz)",
        "pt" to "Pints",
        "qt" to "Quarts",
        "gal" to "Gallons (gal)",
        "lb" to "Pounds (lb)",
        "jar" to "Jar",
        "box" to "Box",
        "bag" to "Bag",
        "kg" to "Kilogram (kg)",
        "g" to "Gram (g)",
        "l" to "Liter (L)",
        "ml" to "Milliliter (ml)"
    )

    /**
     * List of available icon names for customizing shopping lists.
     */
    val ICON_NAMES = listOf(
        "icon_color_green", "icon_color_blue", "icon_color_orange", "icon_color_yellow",
        "icon_color_red", "icon_color_purple", "icon_miantsena",
        "icon_fruits", "icon_vegetables", "icon_love", "icon_groceries",
        "icon_meat", "icon_fish", "icon_beverages",
        "icon_cleaning", "icon_toiletries",
        "icon_snacks", "icon_freezer",
        "icon_pets", "icon_baby",
        "icon_health", "icon_party", "icon_bakery",
        "icon_tools", "icon_clothing", "icon_misc",
        "icon_clock", "icon_cooking", "icon_travel", "icon_market",
        "icon_family", "icon_home", "icon_mechanic", "icon_moon",
        "icon_work", "icon_www",
        "icon_auchan", "icon_lidl", "icon_aldi", "icon_cora",
        "icon_franprix", "icon_kibo", "icon_casino", "icon_monoprix",
        "icon_leader_price", "icon_carrefour", "icon_leclerc", "icon_u",
        "icon_nooro", "icon_supermaki",
        "icon_jumbo", "icon_shop_liantsoa",
        "icon_walmart",
        "icon_kroger",
        "icon_albertsons",
        "icon_costco",
        "icon_target",
        "icon_samsclub",
        "icon_tesco",
        "icon_spar",
        "icon_publix",
        "icon_loblaw",
        "icon_sobeys",
        "icon_metro",
        "icon_saveonfoods",
        "icon_farmboy",
        "icon_longos",
        "icon_ikea",
        "icon_wholefoods",
        "icon_traderjoes",
        "icon_7eleven",
        "icon_rewe"
    )

    /**
     * Mapping of icon names to their drawable resources.
     */
    val ICON_MAP = mapOf(
        "icon_color_green" to drawable.icon_color_green,
        "icon_color_blue" to drawable.icon_color_blue,
        "icon_color_orange" to drawable.icon_color_orange,
        "icon_color_yellow" to drawable.icon_color_yellow,
        "icon_color_red" to drawable.icon_color_red,
        "icon_color_purple" to drawable.icon_color_purple,
        "icon_color_grey" to drawable.icon_color_grey,
        "icon_miantsena" to drawable.icon_miantsena,
        "icon_list" to drawable.icon_list,
        "icon_groceries" to drawable.icon_groceries,
        "icon_vegetables" to drawable.icon_vegetables,
        "icon_fruits" to drawable.icon_fruits,
        "icon_love" to drawable.icon_love,
        "icon_meat" to drawable.icon_meat,
        "icon_fish" to drawable.icon_fish,
        "icon_beverages" to drawable.icon_beverages,
        "icon_cleaning" to drawable.icon_cleaning,
        "icon_toiletries" to drawable.icon_toiletries,
        "icon_snacks" to drawable.icon_snacks,
        "icon_freezer" to drawable.icon_freezer,
        "icon_pets" to drawable.icon_pets,
        "icon_baby" to drawable.icon_baby,
        "icon_health" to drawable.icon_health,
        "icon_party" to drawable.icon_party,
        "icon_bakery" to drawable.icon_bakery,
        "icon_tools" to drawable.icon_tools,
        "icon_clothing" to drawable.icon_clothing,
        "icon_misc" to drawable.icon_misc,
        "icon_cooking" to drawable.icon_cooking,
        "icon_travel" to drawable.icon_travel,
        "icon_market" to drawable.icon_market,
        "icon_family" to drawable.icon_family,
        "icon_nature" to drawable.icon_nature,
        "icon_clock" to drawable.icon_clock,
        "icon_home" to drawable.icon_home,
        "icon_mechanic" to drawable.icon_mechanic,
        "icon_moon" to drawable.icon_moon,
        "icon_work" to drawable.icon_work,
        "icon_www" to drawable.icon_www,

        "icon_carrefour" to drawable.icon_carrefour,
        "icon_leclerc" to drawable.icon_leclerc,
        "icon_u" to drawable.icon_u,
        "icon_auchan" to drawable.icon_auchan,
        "icon_lidl" to drawable.icon_lidl,
        "icon_aldi" to drawable.icon_aldi,
        "icon_cora" to drawable.icon_cora,
        "icon_casino" to drawable.icon_casino,
        "icon_monoprix" to drawable.icon_monoprix,
        "icon_leader_price" to drawable.icon_leader_price,
        "icon_franprix" to drawable.icon_franprix,
        "icon_kibo" to drawable.icon_kibo,
        "icon_nooro" to drawable.icon_nooro,
        "icon_supermaki" to drawable.icon_supermaki,
        "icon_jumbo" to drawable.icon_jumbo,
        "icon_shop_liantsoa" to drawable.icon_shop_liantsoa,

        "icon_walmart" to drawable.icon_walmart,
        "icon_kroger" to drawable.icon_kroger,
        "icon_albertsons" to drawable.icon_albertsons,
        "icon_costco" to drawable.icon_costco,
        "icon_target" to drawable.icon_target,
        "icon_samsclub" to drawable.icon_samsclub,
        "icon_tesco" to drawable.icon_tesco,
        "icon_spar" to drawable.icon_spar,
        "icon_publix" to drawable.icon_publix,
        "icon_loblaw" to drawable.icon_loblaw,
        "icon_sobeys" to drawable.icon_sobeys,
        "icon_metro" to drawable.icon_metro,
        "icon_saveonfoods" to drawable.icon_saveonfoods,
        "icon_farmboy" to drawable.icon_farmboy,
        "icon_longos" to drawable.icon_longos,
        "icon_ikea" to drawable.icon_ikea,
        "icon_wholefoods" to drawable.icon_wholefoods,
        "icon_traderjoes" to drawable.icon_traderjoes,
        "icon_7eleven" to drawable.icon_7eleven,
        "icon_rewe" to drawable.icon_rewe,
        "icon_colruyt" to drawable.icon_colruyt,
        "icon_intermarche" to drawable.icon_intermarche,
        "icon_delhaize" to drawable.icon_delhaize,
        "icon_makro" to drawable.icon_makro,
        "icon_ocado" to drawable.icon_ocado,
        "icon_bigc" to drawable.icon_bigc,
    )

    /**
     * Maps icon names to their label string resource IDs.
     */
    val ICON_LABELS: Map<String, Int> = mapOf(
        "icon_miantsena" to string.icon_miantsena,
        "icon_list" to string.icon_list,
        "icon_groceries" to string.icon_groceries,
        "icon_vegetables" to string.icon_vegetables,
        "icon_fruits" to string.icon_fruits,
        "icon_love" to string.icon_love,
        "icon_meat" to string.icon_meat,
        "icon_fish" to string.icon_fish,
        "icon_beverages" to string.icon_beverages,
        "icon_cleaning" to string.icon_cleaning,
        "icon_toiletries" to string.icon_toiletries,
        "icon_snacks" to string.icon_snacks,
        "icon_freezer" to string.icon_freezer,
        "icon_pets" to string.icon_pets,
        "icon_baby" to string.icon_baby,
        "icon_health" to string.icon_health,
        "icon_party" to string.icon_party,
        "icon_bakery" to string.icon_bakery,
        "icon_tools" to string.icon_tools,
        "icon_clothing" to string.icon_clothing,
        "icon_misc" to string.icon_misc,
        "icon_cooking" to string.icon_cooking,
        "icon_travel" to string.icon_travel,
        "icon_market" to string.icon_market,
        "icon_family" to string.icon_family,
        "icon_nature" to string.icon_nature,
        "icon_clock" to string.icon_clock,
        "icon_home" to string.icon_home,
        "icon_mechanic" to string.icon_mechanic,
        "icon_moon" to string.icon_moon,
        "icon_work" to string.icon_work,
        "icon_www" to string.icon_www,

        "icon_carrefour" to string.icon_carrefour,
        "icon_leclerc" to string.icon_leclerc,
        "icon_u" to string.icon_u,
        "icon_auchan" to string.icon_auchan,
        "icon_lidl" to string.icon_lidl,
        "icon_aldi" to string.icon_aldi,
        "icon_cora" to string.icon_cora,
        "icon_casino" to string.icon_casino,
        "icon_monoprix" to string.icon_monoprix,
        "icon_leader_price" to string.icon_leader_price,
        "icon_franprix" to string.icon_franprix,
        "icon_kibo" to string.icon_kibo,
        "icon_nooro" to string.icon_nooro,
        "icon_supermaki" to string.icon_supermaki,
        "icon_jumbo" to string.icon_jumbo,
        "icon_shop_liantsoa" to string.icon_shop_liantsoa,

        "icon_walmart" to string.icon_walmart,
        "icon_kroger" to string.icon_kroger,
        "icon_albertsons" to string.icon_albertsons,
        "icon_costco" to string.icon_costco,
        "icon_target" to string.icon_target,
        "icon_samsclub" to string.icon_samsclub,
        "icon_tesco" to string.icon_tesco,
        "icon_spar" to string.icon_spar,
        "icon_publix" to string.icon_publix,
        "icon_loblaw" to string.icon_loblaw,
        "icon_sobeys" to string.icon_sobeys,
        "icon_metro" to string.icon_metro,
        "icon_saveonfoods" to string.icon_saveonfoods,
        "icon_farmboy" to string.icon_farmboy,
        "icon_longos" to string.icon_longos,
        "icon_ikea" to string.icon_ikea,
        "icon_wholefoods" to string.icon_wholefoods,
        "icon_traderjoes" to string.icon_traderjoes,
        "icon_7eleven" to string.icon_7eleven,
        "icon_rewe" to string.icon_rewe,
        "icon_colruyt" to string.icon_colruyt,
        "icon_intermarche" to string.icon_intermarche,
        "icon_delhaize" to string.icon_delhaize,
        "icon_makro" to string.icon_makro,
        "icon_ocado" to string.icon_ocado,
        "icon_bigc" to string.icon_bigc
    )

    /**
     * Default list icon.
     */
    var DEFAULT_LIST_ICON: Int = drawable.icon_miantsena

    /**
     * Frequently Asked Questions (French), question mapped to answer.
     */
    val FAQ_FR = mapOf(
        "Qu’est-ce que Listako ?" to "🛒 Listako est une application qui vous aide à créer et gérer facilement vos listes de courses.\n\nVous pouvez y ajouter des produits, les classer par catégorie, scanner des codes-barres, recevoir des rappels et même partager vos listes.\n\nL’objectif : vous simplifier les courses au quotidien.",
        "Comment créer une nouvelle liste ?" to "🆕 Depuis l’écran d’accueil, cliquez sur le bouton [+ Créer une nouvelle liste], entrez un nom pour votre liste, puis personnalisez son icône si vous le souhaitez. Appuyez sur Valider pour l’enregistrer.",
        "Comment dupliquer une liste existante ?" to "📄 Faites un appui long sur la liste que vous souhaitez copier, puis appuyez sur « Dupliquer ». Entrez un nouveau nom pour la liste dupliquée et validez.",
        "Comment supprimer une liste ?" to "🗑️ Depuis l’écran d’accueil, faites un appui long sur une liste, puis sélectionnez « Supprimer ». Cette action est définitive.",
        "Comment ajouter un produit à une liste ?" to "➕ Depuis une liste, appuyez sur le bouton [+] en bas de l’écran pour ajouter un produit. Si le produit n’existe pas encore, il sera automatiquement mémorisé.\n\n🎤📷 Utilisez la saisie vocale ou le scan de code-barres pour plus de rapidité.\n\n📖 Vous pouvez également parcourir le catalogue de produits.",
        "Comment modifier un produit ?" to "✏️ Faites un appui long sur le produit à modifier, puis appuyez sur « Modifier ».",
        "Comment retirer un produit de la liste ?" to "🗑️ Appui long sur le produit > « Retirer ». Action définitive.",
        "Comment cocher ou décocher un produit ?" to "✅ Cliquez sur la case à gauche du produit. Les produits cochés sont déplacés automatiquement.",
        "Comment trier une liste ?" to "🔤 Menu (⋮) > Trier de A à Z.",
        "Puis-je réorganiser les produits manuellement ?" to "↕️ Oui, en affichage simple, vous pouvez faire glisser les produits.",
        "Puis-je réorganiser l'ordre des catégories ?" to "↕️ Dans le catalogue, activez le mode réorganisation via le bouton ↕️ en haut à droite.",
        "Comment changer de mode d'affichage (catégorisé / simple) ?" to "🗂️ Menu (⋮) > Mode d’affichage :\n\n- Simple : tout est listé.\n- Catégorisé : groupé par catégorie.",
        "Comment partager une liste ?" to "📤 Cliquez sur l’icône de partage. Envoyez la liste ou générez un code de partage.",
        "Comment réinitialiser une liste ?" to "🔄 Menu (⋮) > Réinitialiser. Tous les produits sont décochés.",
        "Comment vider une liste ?" to "🧹 Menu (⋮) > Vider la liste. Suppression définitive.",
        "Comment archiver une liste ?" to "Appui long sur une liste > « Archiver ».\nMenu (⋮) > « Listes archivées » pour les retrouver.",
        "Comment fonctionne le classement des produits ?" to "📋 Produits non cochés en haut. Cochés → section « Produits cochés ».\n\n🗂️ En mode catégorisé, ils sont regroupés par catégorie.",
        "Puis-je personnaliser l’icône d’une liste ?" to "🎨 Oui. Cliquez sur l’icône lors de la création/modification.",
        "Comment ajouter un produit dans la base de données ?" to "👉 Catalogue > [+] en haut à droite. Saisissez le nom, la catégorie, un code-barres si dispo.",
        "Comment rechercher un produit dans le catalogue ?" to "🔍 Utilisez la barre de recherche dans le catalogue.",
        "Puis-je scanner un produit pour l’ajouter" to "📷 Oui. Cliquez sur le bouton de scan dans une liste.",
        "Puis-je utiliser la saisie vocale ?" to "🎤 Oui. Cliquez sur l’icône du micro."
    )

    /**
     * Frequently Asked Questions (English), question mapped to answer.
     */
    val FAQ_EN = mapOf(
        "What is Listako?" to "🛒 Listako is an app that helps you easily create & manage your shopping lists.\n\nYou can add products, organize them by category, scan barcodes, set reminders, & even share your lists.\n\nThe goal: simplify your daily shopping experience.",
        "How do I create a new list?" to "🆕 On the home screen, tap the [+ Create a new list] button, enter a name, & optionally choose an icon. Tap Save to confirm.",
        "How do I duplicate an existing list?" to "📄 Long press the list you want to copy, then tap “Duplicate”. Enter a new name & confirm.",
        "How do I delete a list?" to "🗑️ From the home screen, long press a list & select “Delete”. This action is permanent.",
        "How do I add an item to a list?" to "➕ Tap the [+] button in a list to add an item. New items will be remembered.\n\n🎤📷 You can use voice input or barcode scanning.\n\n📖 You can also browse the product catalog.",
        "How do I edit an item?" to "✏️ Long press the item & select “Edit”.",
        "How do I remove an item from a list?" to "🗑️ Long press the item & tap “Remove”. This is irreversible.",
        "How do I check or uncheck an item?" to "✅ Tap the checkbox next to the product name. Checked items are moved automatically.",
        "How do I sort a list?" to "🔤 Open the menu (⋮) & select “Sort A to Z”.",
        "Can I manually rearrange items?" to "↕️ Yes. In simple view, drag items to rearrange.",
        "Can I rearrange category order?" to "↕️ In the product catalog, tap the ↕️ button to reorder categories.",
        "How do I switch between categorized/simple view?" to "🗂️ In a list menu (⋮), select “View mode”:\n\n- Simple: flat list\n- Categorized: grouped by category",
        "How do I share a list?" to "📤 In a list, tap the share icon. Share via app or generate a share code.",
        "How do I reset a list?" to "🔄 In the menu (⋮), select “Reset”. All items will be unchecked.",
        "How do I clear a list?" to "🧹 In the menu (⋮), select “Clear list”. All items will be permanently deleted.",
        "How do I archive a list?" to "Long press a list > “Archive”.\nAccess archived lists from menu (⋮) > “Archived lists”.",
        "How does item sorting work?" to "📋 Unchecked items are at the top. Checked items go to the “Checked items” section.\n\n🗂️ In categorized view, items are grouped by category.",
        "Can I customize a list icon?" to "🎨 Yes. Tap the icon when creating or editing a list.",
        "How do I add a product to the database?" to "👉 In the catalog, tap [+] in the top right. Fill name, category, barcode if available.",
        "How do I search a product in the catalog?" to "🔍 Use the search bar in the catalog screen.",
        "Can I scan a product to add it?" to "📷 Yes. Tap the scan button in a list.",
        "Can I use voice input?" to "🎤 Yes. Tap the mic icon in a list."
    )

    /**
     * Default display name for the "All" category (localized).
     */
    val allCategoriesName: String
        get() = if (Locale.getDefault().language == "fr") "Tous les produits" else "All products"

    /**
     * Returns localized list of category names based on current locale.
     */
    val categories: List<String>
        get() = when (Locale.getDefault().language) {
            "fr" -> CATEGORIES_FR
            "en" -> CATEGORIES_EN
            else -> CATEGORIES_EN
        }

    /**
     * Returns category color based on category name and variant.
     *
     * @param categoryName Localized or internal category identifier
     * @param light If true, returns the pastel color; otherwise the vivid one
     * @return Hexadecimal color string (RGB format), or an empty string if the category is unknown
     */
    fun getCategoryColor(categoryName: String, light: Boolean = false): String {
        // getCategoryColor rebuilds this map on every call, because it is a local value and not a
        // field. Each category appears under three keys: the internal key, the English label and
        // the French label. A caller can therefore pass any of the three forms; for example
        // "pasta_rice", "Pasta, rice & legumes" and "Pâtes, riz et légumineuses" all give
        // "#009688". Matching is exact, accents and case included, so "Epicerie" matches only
        // because CATEGORIES_FR spells it the same way. A new category needs all three keys here
        // and in lightColors. Otherwise one of its name forms gets no colour.
        val darkColors = mapOf(
            "hygiene_care" to "#0277BD", "Hygiene & care" to "#0277BD", "Hygiène et santé" to "#0277BD",
            "home_household" to "#6D4C41", "Home & Household" to "#6D4C41", "Entretien de la maison" to "#6D4C41",
            "baby" to "#EC407A", "Baby" to "#EC407A", "Bébé" to "#EC407A",
            "seasonings_canned_foods" to "#F57F17", "Seasonings & canned foods" to "#F57F17", "Condiments & conserves" to "#F57F17",
            "pasta_rice" to "#009688", "Pasta, rice & legumes" to "#009688", "Pâtes, riz et légumineuses" to "#009688",
            "snacks_treats" to "#7B1FA2", "Snacks & treats" to "#7B1FA2", "Snack et goûter" to "#7B1FA2",
            "grocery" to "#D84315", "Grocery" to "#D84315", "Epicerie" to "#D84315",
            "fruits_vegetables" to "#388E3C", "Fruits & vegetables" to "#388E3C", "Fruits et légumes" to "#388E3C",
            "meat_deli" to "#C62828", "Meat & deli" to "#C62828", "Viandes et charcuterie" to "#C62828",
            "fish_seafood" to "#00838F", "Fish & seafood" to "#00838F", "Poissons et fruits de mer" to "#00838F",
            "drinks" to "#5E35B1", "Drinks" to "#5E35B1", "Boissons" to "#5E35B1",
            "fresh_products" to "#F9A825", "Fresh products" to "#F9A825", "Produits frais" to "#F9A825",
            "frozen_ready_meals" to "#000065", "Frozen & ready meals" to "#000065", "Surgelés et préparés" to "#000065",
            "bakery_pastry" to "#7f6258", "Bakery & pastry" to "#7f6258", "Boulangerie et pâtisserie" to "#7f6258",
            "pets" to "#9E9D24", "Pets" to "#9E9D24", "Animaux" to "#9E9D24",
            "others" to "#333333", "Others" to "#333333", "Divers" to "#333333"
        )

        // These are the pastel shades, and they use the same three-key scheme as darkColors. The
        // two maps must keep the same keys so that switching the light flag never turns a known
        // category into an unknown one. Some pastel values repeat: home_household and
        // bakery_pastry both map to "#D7CCC8" here but differ in darkColors. Code therefore cannot
        // work out the category from a light colour alone.
        val lightColors = mapOf(
            "hygiene_care" to "#80D8FF", "Hygiene & care" to "#80D8FF", "Hygiène et santé" to "#80D8FF",
            "home_household" to "#D7CCC8", "Home & Household" to "#D7CCC8", "Entretien de la maison" to "#D7CCC8",
            "baby" to "#F48FB1", "Baby" to "#F48FB1", "Bébé" to "#F48FB1",
            "seasonings_canned_foods" to "#FFD54F", "Seasonings & canned foods" to "#FFD54F", "Condiments & conserves" to "#FFD54F",
            "pasta_rice" to "#80CBC4", "Pasta, rice & legumes" to "#80CBC4", "Pâtes, riz et légumineuses" to "#80CBC4",
            "snacks_treats" to "#CE93D8", "Snacks & treats" to "#CE93D8", "Snack et goûter" to "#CE93D8",
            "grocery" to "#FFAB91", "Grocery" to "#FFAB91", "Epicerie" to "#FFAB91",
            "fruits_vegetables" to "#A5D6A7", "Fruits & vegetables" to "#A5D6A7", "Fruits et légumes" to "#A5D6A7",
            "meat_deli" to "#EF9A9A", "Meat & deli" to "#EF9A9A", "Viandes et charcuterie" to "#EF9A9A",
            "fish_seafood" to "#4DD0E1", "Fish & seafood" to "#4DD0E1", "Poissons et fruits de mer" to "#4DD0E1",
            "drinks" to "#B39DDB", "Drinks" to "#B39DDB", "Boissons" to "#B39DDB",
            "fresh_products" to "#FFE082", "Fresh products" to "#FFE082", "Produits frais" to "#FFE082",
            "frozen_ready_meals" to "#90A4AE", "Frozen & ready meals" to "#90A4AE", "Surgelés et préparés" to "#90A4AE",
            "bakery_pastry" to "#D7CCC8", "Bakery & pastry" to "#D7CCC8", "Boulangerie et pâtisserie" to "#D7CCC8",
            "pets" to "#DCE775", "Pets" to "#DCE775", "Animaux" to "#DCE775",
            "others" to "#EEEEEE", "Others" to "#EEEEEE", "Divers" to "#EEEEEE"
        )

        // The light flag picks the map, and then the name is looked up in that map. A name found
        // in neither map gives an empty string instead of null. That includes the "All products",
        // "Favorites" and "Checked items" labels, since none of them is a key. For example,
        // getCategoryColor("Drinks", light = true) returns "#B39DDB", while
        // getCategoryColor("Favorites") returns "". Callers that parse the result as a colour need
        // to check for the empty string first.
        return (if (light) lightColors else darkColors)[categoryName] ?: ""
    }

    /**
     * Returns localized icon map based on current locale.
     */
    val categoryIconMap: Map<String, Int>
        get() = when (Locale.getDefault().language) {
            "fr" -> CATEGORY_ICONS_FR
            "en" -> CATEGORY_ICONS_EN
            else -> CATEGORY_ICONS_EN
        }

    /**
     * Returns localized name for "Checked items" category.
     */
    fun getCheckedCategoryName(): String {
        // Only the language code "fr" gives the French label. "en" and every other language, such
        // as "es", fall through to "Checked items". The locale is read on each call, so the label
        // follows the current default locale. Neither label is a key in the colour maps or in the
        // category icon maps, so lookups with it return the empty string or null.
        return if (Locale.getDefault().language == "fr") "Produits cochés" else "Checked items"
    }

    /**
     * Returns localized name for "Checked items" category.
     */
    val checkedCategoryName: String
        @JvmName("checkedCategoryName") get() = getCheckedCategoryName()

    /**
     * Returns localized name for the default "Others" category.
     */
    val defaultCategoryName: String
        get() = if (Locale.getDefault().language == "fr") "Divers" else "Others"

    /**
     * Returns default unit in current locale ("pce" for French, "pcs" otherwise).
     */
    val defaultUnit: String
        get() = if (Locale.getDefault().language == "fr") "pce" else "pcs"

    /**
     * Returns localized name for "Favorites" category.
     */
    val favoritesName: String
        get() = if (Locale.getDefault().language == "fr") "Produits favoris" else "Favorites"

    /**
     * Returns FAQ list in current locale (French or English).
     */
    val localizedFAQ: Map<String, String>
        get() = when (Locale.getDefault().language) {
            "fr" -> FAQ_FR
            "en" -> FAQ_EN
            else -> FAQ_EN  // fallback to English
        }

    /**
     * Returns a random icon name from the subset of list icons at indices 7–27.
     */
    val randomIcon: String
        get() = ICON_NAMES.slice(7..27).random()

    /**
     * Returns localized units map based on current system locale.
     */
    val units: Map<String, String>
        get() = when (Locale.getDefault().language) {
            "fr" -> UNITS_FR
            "en" -> UNITS_EN
            else -> UNITS_EN  // fallback to English
        }
}
