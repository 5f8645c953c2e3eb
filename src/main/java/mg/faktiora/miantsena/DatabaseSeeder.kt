/*
 * Seeds the app's database with starter data: default shopping lists and a catalogue of predefined
 * items, in English or French. populateDatabase is the entry point. It reads the language and
 * store-display preferences, tries to replace the device locale's country with a code fetched over
 * HTTP, then calls populateDefaultLists and afterwards populateDefaultItems, using DAOs from one
 * database instance. The list step chooses a store set by exact country code when store display is
 * on and otherwise uses generic shop types, then appends the protected main list. The item step is
 * gated by a version string kept in the metadata table, so it rewrites items only when that string
 * changes or a caller forces it.
 */
package mg.faktiora.miantsena

import android.content.Context
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.database.MiantsenaDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import mg.faktiora.miantsena.database.ItemDao
import mg.faktiora.miantsena.database.Metadata
import mg.faktiora.miantsena.database.MetadataDao
import mg.faktiora.miantsena.model.Item
import mg.faktiora.miantsena.database.ListItemDao
import mg.faktiora.miantsena.model.ListItem

/**
 * Must run inside a coroutine because it suspends for the network call and for every DAO call. The
 * language preference decides which list and item names are written, while the country only
 * decides which store entries are seeded. A network failure never stops seeding: the exception is
 * swallowed and the locale country is used. Both seeding steps therefore run unless a DAO call
 * itself throws, and they run one after the other, lists first, so the item step starts only once
 * the list insert has returned.
 */
suspend fun populateDatabase(context: Context) {
    // All three DAOs below come from this one instance, so the list rows, the item rows and the
    // version marker are written to the same database during a single call.
    val db = MiantsenaDatabase.getInstance(context)
    // Passed only to populateDefaultLists, which collects every list row in memory first and
    // writes them through a single insertAll call.
    val listItemDao = db.listItemDao()
    // Passed only to populateDefaultItems, which uses it for name lookups, inserts of missing
    // items and category updates of existing predefined items.
    val itemDao = db.itemDao()
    // Used only inside populateDefaultItems to read and then store the predefined-items version
    // string that decides whether item seeding runs at all.
    val metadataDao = db.metadataDao()

    // Declared as var because the network step below may overwrite it. If that step fails or
    // returns nothing usable, this locale-derived code is what populateDefaultLists receives.
    // Locale.getCountry gives an upper-case two-letter region code or a three-digit area code, so
    // only a two-letter code among the four handled ones selects a dedicated store set; a
    // three-digit code always falls through to the generic fallback.
    var country = Locale.getDefault().country
    // Opened by name in private mode. The same object is used both to read the settings below and
    // to store the detected country after a successful request.
    val prefs = context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    // getString can still return null when null was explicitly stored under the key, which is why
    // the elvis operator repeats the default. Only the exact value "fr" switches lists and items
    // to French; every other value, including the default "en" and any other language code,
    // selects the English names.
    val lang = prefs.getString("language", "en") ?: "en"
    // Defaults to true, so with no saved setting the country-specific store set is requested.
    // populateDefaultLists itself defaults withStores to false; this preference is what turns
    // store sets on along this path, and when it is false the generic shop types are seeded
    // instead.
    val showSupermarkets = prefs.getBoolean("popular_supermarkets", true)

    // Try to detect the country over the network; the locale's country is kept on failure
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    // A plain GET, since Request.Builder defaults to that method, whose response body is expected
    // to hold the country code as text. The client above caps the connect, read and write phases
    // at ten seconds each, so a stalled server delays seeding by a bounded time per phase instead
    // of holding it indefinitely.
    val request = Request.Builder()
        .url("https://country-service.example/ip.php?code=YOUR_API_CODE")
        .build()
    // Any exception from the call, including timeouts and I/O errors, lands in the empty catch and
    // leaves country at its locale value. No retry is attempted and nothing about the failure is
    // recorded, so the only visible effect of a failed request is that the locale code is used for
    // the store choice.
    try {
        // execute() blocks the thread it runs on, so the request is moved onto the IO dispatcher.
        // The assignment to country inside this block is visible afterwards because the caller
        // resumes only after the block has finished.
        withContext(Dispatchers.IO) {
            // Synchronous call that throws on connection failure or timeout; those exceptions
            // propagate out of withContext and are handled by the outer catch.
            val response = client.newCall(request).execute()
            // isSuccessful is true only for 2xx status codes. For any other status the response is
            // closed in the else branch and the locale country stands unchanged.
            if (response.isSuccessful) {
                // Null-safe chain: a missing body yields null. string() reads the whole body as
                // text and trim removes surrounding whitespace such as a trailing newline.
                // Example: a body of " FR\n" becomes "FR", which later matches the France branch;
                // a body of "fr" would match no branch because the store switch compares
                // case-sensitively.
                val upstreamCountry = response.body?.string()?.trim()
                // Null or empty after trimming keeps the locale country, so a blank reply cannot
                // replace a usable code with nothing.
                if (!upstreamCountry.isNullOrEmpty()) {
                    // No further check is made on the text: any non-blank reply replaces the
                    // country. A value other than the four handled codes sends
                    // populateDefaultLists to its generic fallback when stores are enabled,
                    // exactly as an unmatched locale code would.
                    country = upstreamCountry
                    // Persists the detected code under "country"; apply() writes asynchronously,
                    // so the value may not yet be on disk while seeding continues. This function
                    // never reads that key back and always starts from the locale, so a stored
                    // code from an earlier run does not help when the request fails.
                    prefs.edit().putString("country", country).apply()
                }
            } else response.close()
        }
    } catch (e: Exception) {
    }

    // Lists are seeded before items, in sequence. withMiantsena is passed as true, so the main
    // list is always appended after the stores. withStores follows the preference read above,
    // choosing between a country store set and the generic shop types; the detected country
    // matters only when that preference is true.
    populateDefaultLists(listItemDao, country, lang, true, showSupermarkets)
    // Item seeding runs with the default force = false, so it does nothing when the stored
    // predefined version already equals the current one. Changing the language preference alone
    // therefore does not re-seed items through this path; only a version change or a forced call
    // from elsewhere does.
    populateDefaultItems(itemDao, metadataDao, lang)
}

// Fills the item table with the predefined items for the given language when the stored
// predefined version differs from the current one, or always when forced.
suspend fun populateDefaultItems(
    itemDao: ItemDao,
    metadataDao: MetadataDao,
    lang: String,
    force: Boolean = false,
) {
    // Change this string whenever either starter list changes. It is compared only by equality,
    // not as an ordered version, so any different value, higher or lower, triggers a full pass on
    // the next call. The same constant is written under "predefined_version" once the loop
    // finishes.
    val predefinedVersion = "2025.05.13"
    // If the key has never been written and the DAO returns null for it, that null differs from
    // predefinedVersion and lets seeding proceed on a first run.
    val lastVersion = metadataDao.getValue("predefined_version")
    // Early exit when versions match and the call is not forced. Example: stored value equals the
    // current string with force false, so the function returns before building either list; with
    // force true the full pass runs even though the versions match, which is how a caller
    // reapplies names or categories without changing the version.
    if (!force && lastVersion == predefinedVersion) return

    // Any lang other than exactly "fr" gets the English list. Both lists are large and are built
    // only after the version check, so a call that exits early never allocates them.
    val starterItems = if (lang != "fr") {
        // English starter items. Categories are plain strings stored on each row, so the category
        // text here must match exactly what the rest of the app groups by. Medicine-like entries
        // are filed under "Hygiene & care" rather than a category of their own. Some names appear
        // more than once, for example "Eggs" under "Grocery" and again under "Fresh products"; the
        // loop below decides which category such a name ends up with.
        listOf(
            // Hygiene & care
            Item(name = "Soap", category = "Hygiene & care"),
            Item(name = "Shampoo", category = "Hygiene & care"),
            Item(name = "Toothpaste", category = "Hygiene & care"),
            Item(name = "Deodorant", category = "Hygiene & care"),
            Item(name = "Body wash", category = "Hygiene & care"),
            Item(name = "Hand sanitizer", category = "Hygiene & care"),
            Item(name = "Toilet paper", category = "Hygiene & care"),
            Item(name = "Razor", category = "Hygiene & care"),
            Item(name = "Shaving cream", category = "Hygiene & care"),
            Item(name = "Facial tissues", category = "Hygiene & care"),

            // Home & Household
            Item(name = "All-purpose cleaner", category = "Home & Household"),
            Item(name = "Dishwashing liquid", category = "Home & Household"),
            Item(name = "Laundry detergent", category = "Home & Household"),
            Item(name = "Paper towels", category = "Home & Household"),
            Item(name = "Trash bags", category = "Home & Household"),
            Item(name = "Sponges", category = "Home & Household"),
            Item(name = "Cleaning wipes", category = "Home & Household"),
            Item(name = "Broom", category = "Home & Household"),
            Item(name = "Mop", category = "Home & Household"),
            Item(name = "Window cleaner", category = "Home & Household"),
            Item(name = "Light bulbs", category = "Home & Household"),
            Item(name = "Batteries", category = "Home & Household"),
            Item(name = "Air freshener", category = "Home & Household"),
            Item(name = "Extension cords", category = "Home & Household"),
            Item(name = "Drill", category = "Home & Household"),
            Item(name = "Nails & screws", category = "Home & Household"),
            Item(name = "Furniture polish", category = "Home & Household"),
            Item(name = "Duct tape", category = "Home & Household"),
            Item(name = "Water filter", category = "Home & Household"),
            Item(name = "Fire extinguisher", category = "Home & Household"),

            // Pets
            Item(name = "Dog food", category = "Pets"),
            Item(name = "Cat food", category = "Pets"),
            Item(name = "Cat litter", category = "Pets"),
            Item(name = "Dog toys", category = "Pets"),
            Item(name = "Pet shampoo", category = "Pets"),
            Item(name = "Pet treats", category = "Pets"),
            Item(name = "Flea prevention", category = "Pets"),
            Item(name = "Leash", category = "Pets"),
            Item(name = "Pet bed", category = "Pets"),
            Item(name = "Pet carrier", category = "Pets"),

            // Baby
            Item(name = "Diapers", category = "Baby"),
            Item(name = "Baby wipes", category = "Baby"),
            Item(name = "Baby formula", category = "Baby"),
            Item(name = "Baby shampoo", category = "Baby"),
            Item(name = "Baby lotion", category = "Baby"),
            Item(name = "Baby food jars", category = "Baby"),
            Item(name = "Pacifiers", category = "Baby"),
            Item(name = "Baby bottles", category = "Baby"),
            Item(name = "Baby clothes", category = "Baby"),
            Item(name = "Baby crib", category = "Baby"),

            // Medicine
            Item(name = "Pain reliever", category = "Hygiene & care"),
            Item(name = "Cough syrup", category = "Hygiene & care"),
            Item(name = "Vitamins", category = "Hygiene & care"),
            Item(name = "Bandages", category = "Hygiene & care"),
            Item(name = "Cold medicine", category = "Hygiene & care"),
            Item(name = "First aid kit", category = "Hygiene & care"),
            Item(name = "Antiseptic", category = "Hygiene & care"),
            Item(name = "Allergy medication", category = "Hygiene & care"),
            Item(name = "Eye drops", category = "Hygiene & care"),
            Item(name = "Sunscreen", category = "Hygiene & care"),

            // Seasonings & canned foods
            Item(name = "Canned beans", category = "Seasonings & canned foods"),
            Item(name = "Canned corn", category = "Seasonings & canned foods"),
            Item(name = "Canned soup", category = "Seasonings & canned foods"),
            Item(name = "Canned tuna", category = "Seasonings & canned foods"),
            Item(name = "Canned tomato", category = "Seasonings & canned foods"),
            Item(name = "Canned chili", category = "Seasonings & canned foods"),
            Item(name = "Canned mushrooms", category = "Seasonings & canned foods"),
            Item(name = "Canned peas", category = "Seasonings & canned foods"),
            Item(name = "Canned olives", category = "Seasonings & canned foods"),
            Item(name = "Canned fruit", category = "Seasonings & canned foods"),
            Item(name = "Ketchup", category = "Seasonings & canned foods"),
            Item(name = "Mustard", category = "Seasonings & canned foods"),
            Item(name = "Soy sauce", category = "Seasonings & canned foods"),
            Item(name = "Hot sauce", category = "Seasonings & canned foods"),
            Item(name = "BBQ sauce", category = "Seasonings & canned foods"),
            Item(name = "Mayonnaise", category = "Seasonings & canned foods"),
            Item(name = "Salad dressing", category = "Seasonings & canned foods"),
            Item(name = "Relish", category = "Seasonings & canned foods"),
            Item(name = "Salsa", category = "Seasonings & canned foods"),
            Item(name = "Vinegar", category = "Seasonings & canned foods"),

            // Pasta, rice & legumes
            Item(name = "Rice", category = "Pasta, rice & legumes"),
            Item(name = "Spaghetti", category = "Pasta, rice & legumes"),
            Item(name = "Basmati rice", category = "Pasta, rice & legumes"),
            Item(name = "Lentils", category = "Pasta, rice & legumes"),
            Item(name = "Macaroni", category = "Pasta, rice & legumes"),
            Item(name = "Rice noodles", category = "Pasta, rice & legumes"),
            Item(name = "Penne", category = "Pasta, rice & legumes"),
            Item(name = "Chickpeas", category = "Pasta, rice & legumes"),
            Item(name = "Brown rice", category = "Pasta, rice & legumes"),
            Item(name = "Lasagna noodles", category = "Pasta, rice & legumes"),
            Item(name = "Quinoa", category = "Pasta, rice & legumes"),

            // Snacks & treats
            Item(name = "Chips", category = "Snacks & treats"),
            Item(name = "Granola bars", category = "Snacks & treats"),
            Item(name = "Candy", category = "Snacks & treats"),
            Item(name = "Chocolate bars", category = "Snacks & treats"),
            Item(name = "Pretzels", category = "Snacks & treats"),
            Item(name = "Popcorn", category = "Snacks & treats"),
            Item(name = "Cookies", category = "Snacks & treats"),
            Item(name = "Fruit snacks", category = "Snacks & treats"),
            Item(name = "Crackers", category = "Snacks & treats"),
            Item(name = "Trail mix", category = "Snacks & treats"),

            // Grocery
            Item(name = "Sugar", category = "Grocery"),
            Item(name = "Flour", category = "Grocery"),
            Item(name = "Salt", category = "Grocery"),
            Item(name = "Baking soda", category = "Grocery"),
            Item(name = "Cooking oil", category = "Grocery"),
            Item(name = "Cornstarch", category = "Grocery"),
            Item(name = "Cocoa powder", category = "Grocery"),
            Item(name = "Honey", category = "Grocery"),
            Item(name = "Maple syrup", category = "Grocery"),
            Item(name = "Vanilla extract", category = "Grocery"),
            Item(name = "Baking powder", category = "Grocery"),
            Item(name = "Chocolate chips", category = "Grocery"),
            Item(name = "Sugar", category = "Grocery"),
            Item(name = "Vanilla extract", category = "Grocery"),
            Item(name = "Flour", category = "Grocery"),
            Item(name = "Eggs", category = "Grocery"),
            Item(name = "Butter", category = "Grocery"),
            Item(name = "Milk", category = "Grocery"),
            Item(name = "Yeast", category = "Grocery"),
            Item(name = "Cocoa powder", category = "Grocery"),

            // Drinks
            Item(name = "Water", category = "Drinks"),
            Item(name = "Coffee", category = "Drinks"),
            Item(name = "Tea", category = "Drinks"),
            Item(name = "Soda", category = "Drinks"),
            Item(name = "Orange juice", category = "Drinks"),
            Item(name = "Apple juice", category = "Drinks"),
            Item(name = "Bottled water", category = "Drinks"),
            Item(name = "Energy drink", category = "Drinks"),
            Item(name = "Sports drink", category = "Drinks"),
            Item(name = "Lemonade", category = "Drinks"),
            Item(name = "Iced tea", category = "Drinks"),

            // Meat & deli
            Item(name = "Chicken breast", category = "Meat & deli"),
            Item(name = "Ground beef", category = "Meat & deli"),
            Item(name = "Pork chops", category = "Meat & deli"),
            Item(name = "Bacon", category = "Meat & deli"),
            Item(name = "Sausages", category = "Meat & deli"),
            Item(name = "Turkey", category = "Meat & deli"),
            Item(name = "Ribs", category = "Meat & deli"),
            Item(name = "Steak", category = "Meat & deli"),
            Item(name = "Chicken wings", category = "Meat & deli"),
            Item(name = "Chicken thighs", category = "Meat & deli"),
            Item(name = "Ham", category = "Meat & deli"),
            Item(name = "Salami", category = "Meat & deli"),
            Item(name = "Turkey slices", category = "Meat & deli"),
            Item(name = "Roast beef", category = "Meat & deli"),
            Item(name = "Chicken breast slices", category = "Meat & deli"),
            Item(name = "Bologna", category = "Meat & deli"),
            Item(name = "Pepperoni", category = "Meat & deli"),
            Item(name = "Pastrami", category = "Meat & deli"),
            Item(name = "Mortadella", category = "Meat & deli"),
            Item(name = "Capicola", category = "Meat & deli"),

            // Fish & seafood
            Item(name = "Salmon", category = "Fish & seafood"),
            Item(name = "Tuna", category = "Fish & seafood"),
            Item(name = "Shrimp", category = "Fish & seafood"),
            Item(name = "Cod", category = "Fish & seafood"),
            Item(name = "Tilapia", category = "Fish & seafood"),
            Item(name = "Clams", category = "Fish & seafood"),
            Item(name = "Scallops", category = "Fish & seafood"),
            Item(name = "Lobster", category = "Fish & seafood"),
            Item(name = "Crab legs", category = "Fish & seafood"),
            Item(name = "Swordfish", category = "Fish & seafood"),

            // Fruits & vegetables
            Item(name = "Apples", category = "Fruits & vegetables"),
            Item(name = "Bananas", category = "Fruits & vegetables"),
            Item(name = "Carrots", category = "Fruits & vegetables"),
            Item(name = "Tomatoes", category = "Fruits & vegetables"),
            Item(name = "Potatoes", category = "Fruits & vegetables"),
            Item(name = "Onions", category = "Fruits & vegetables"),
            Item(name = "Spinach", category = "Fruits & vegetables"),
            Item(name = "Broccoli", category = "Fruits & vegetables"),
            Item(name = "Lettuce", category = "Fruits & vegetables"),
            Item(name = "Bell peppers", category = "Fruits & vegetables"),

            // Fresh products
            Item(name = "Eggs", category = "Fresh products"),
            Item(name = "Milk", category = "Fresh products"),
            Item(name = "Yogurt", category = "Fresh products"),
            Item(name = "Cheese", category = "Fresh products"),
            Item(name = "Butter", category = "Fresh products"),
            Item(name = "Cream cheese", category = "Fresh products"),
            Item(name = "Fresh herbs", category = "Fresh products"),
            Item(name = "Fresh salsa", category = "Fresh products"),
            Item(name = "Fresh bread", category = "Fresh products"),
            Item(name = "Fresh juice", category = "Fresh products"),

            // Frozen & ready meals
            Item(name = "Frozen pizza", category = "Frozen & ready meals"),
            Item(name = "Frozen vegetables", category = "Frozen & ready meals"),
            Item(name = "Frozen lasagna", category = "Frozen & ready meals"),
            Item(name = "Frozen French fries", category = "Frozen & ready meals"),
            Item(name = "Frozen dinners", category = "Frozen & ready meals"),
            Item(name = "Frozen chicken nuggets", category = "Frozen & ready meals"),
            Item(name = "Frozen fish fillets", category = "Frozen & ready meals"),
            Item(name = "Frozen fruit", category = "Frozen & ready meals"),
            Item(name = "Frozen burritos", category = "Frozen & ready meals"),
            Item(name = "Frozen waffles", category = "Frozen & ready meals"),

            // Bakery & pastry
            Item(name = "Bread", category = "Bakery & pastry"),
            Item(name = "Bagels", category = "Bakery & pastry"),
            Item(name = "Croissants", category = "Bakery & pastry"),
            Item(name = "Muffins", category = "Bakery & pastry"),
            Item(name = "Donuts", category = "Bakery & pastry"),
            Item(name = "Cakes", category = "Bakery & pastry"),
            Item(name = "Cookies", category = "Bakery & pastry"),
            Item(name = "Pie", category = "Bakery & pastry"),
            Item(name = "Pastries", category = "Bakery & pastry"),
            Item(name = "Tarts", category = "Bakery & pastry"),

            // Others
            Item(name = "Pens", category = "Others"),
            Item(name = "Notebooks", category = "Others"),
            Item(name = "Sticky notes", category = "Others"),
            Item(name = "Printer paper", category = "Others"),
            Item(name = "Paper clips", category = "Others"),
            Item(name = "Stapler", category = "Others"),
            Item(name = "Binders", category = "Others"),
            Item(name = "Highlighters", category = "Others"),
            Item(name = "Post-it flags", category = "Others"),
            Item(name = "Tape dispenser", category = "Others"),
            Item(name = "Sunglasses", category = "Others"),
            Item(name = "Watches", category = "Others"),
            Item(name = "Hats", category = "Others"),
            Item(name = "Bags", category = "Others"),
            Item(name = "Wallets", category = "Others"),
            Item(name = "Belts", category = "Others"),
            Item(name = "Jewelry", category = "Others"),
            Item(name = "Scarves", category = "Others"),
            Item(name = "Gloves", category = "Others"),
            Item(name = "Headphones", category = "Others"),
            Item(name = "Batteries", category = "Others"),
            Item(name = "Umbrellas", category = "Others"),
            Item(name = "Flashlights", category = "Others"),
            Item(name = "Notebooks", category = "Others"),
            Item(name = "Toys", category = "Others"),
            Item(name = "Gift cards", category = "Others"),
            Item(name = "Hammers", category = "Others"),
            Item(name = "Nails", category = "Others"),
            Item(name = "Lockers", category = "Others"),
            Item(name = "Charcoal", category = "Others"),
        )
    } else {
        // French starter items, with their own French category strings. Names present in both
        // lists, such as "Ketchup" or "Spaghetti", carry different category text here ("Condiments
        // & conserves" against "Seasonings & canned foods"), so a forced pass in the other
        // language rewrites the category of those rows when they are not user-defined, while
        // French-only names are inserted as new rows beside the English ones.
        listOf(
            Item(name = "Savon", category = "Hygiène et santé"),
            Item(name = "Savon de Marseille", category = "Hygiène et santé"),
            Item(name = "Gel douche", category = "Hygiène et santé"),
            Item(name = "Shampoing", category = "Hygiène et santé"),
            Item(name = "Après-shampoing", category = "Hygiène et santé"),
            Item(name = "Gel intime", category = "Hygiène et santé"),
            Item(name = "Dentifrice", category = "Hygiène et santé"),
            Item(name = "Brosse à dents", category = "Hygiène et santé"),
            Item(name = "Bain de bouche", category = "Hygiène et santé"),
            Item(name = "Fil dentaire", category = "Hygiène et santé"),
            Item(name = "Rasoir", category = "Hygiène et santé"),
            Item(name = "Mousse à raser", category = "Hygiène et santé"),
            Item(name = "Déodorant", category = "Hygiène et santé"),
            Item(name = "Pierre d'alun", category = "Hygiène et santé"),
            Item(name = "Crème hydratante", category = "Hygiène et santé"),
            Item(name = "Huile coco", category = "Hygiène et santé"),
            Item(name = "Crème solaire", category = "Hygiène et santé"),
            Item(name = "Lait corporel", category = "Hygiène et santé"),
            Item(name = "Gel d'aloe vera", category = "Hygiène et santé"),
            Item(name = "Protège slip", category = "Hygiène et santé"),
            Item(name = "Serviettes hygiéniques", category = "Hygiène et santé"),
            Item(name = "Tampons", category = "Hygiène et santé"),
            Item(name = "Coupelle menstruelle", category = "Hygiène et santé"),
            Item(name = "Coton-tige", category = "Hygiène et santé"),
            Item(name = "Coton disque", category = "Hygiène et santé"),
            Item(name = "Coton démaquillant", category = "Hygiène et santé"),
            Item(name = "Disques démaquillants réutilisables", category = "Hygiène et santé"),
            Item(name = "Mouchoir", category = "Hygiène et santé"),

            Item(name = "Adoucissant", category = "Entretien de la maison"),
            Item(name = "Anticalcaire", category = "Entretien de la maison"),
            Item(name = "Cire", category = "Entretien de la maison"),
            Item(name = "Cire d'abeille", category = "Entretien de la maison"),
            Item(name = "Déboucheur", category = "Entretien de la maison"),
            Item(name = "Désinfectant", category = "Entretien de la maison"),
            Item(name = "Désodorisant", category = "Entretien de la maison"),
            Item(name = "Détartrant", category = "Entretien de la maison"),
            Item(name = "Détergent", category = "Entretien de la maison"),
            Item(name = "Encaustique", category = "Entretien de la maison"),
            Item(name = "Gel WC", category = "Entretien de la maison"),
            Item(name = "Lessive", category = "Entretien de la maison"),
            Item(name = "Lessive en poudre", category = "Entretien de la maison"),
            Item(name = "Lingettes désinfectantes", category = "Entretien de la maison"),
            Item(name = "Liquide vaisselle", category = "Entretien de la maison"),
            Item(name = "Nettoyant four", category = "Entretien de la maison"),
            Item(name = "Nettoyant réfrigérateur", category = "Entretien de la maison"),
            Item(name = "Nettoyant sol", category = "Entretien de la maison"),
            Item(name = "Produit WC en bloc", category = "Entretien de la maison"),
            Item(name = "Produit lave-vaisselle", category = "Entretien de la maison"),
            Item(name = "Produit vitres", category = "Entretien de la maison"),
            Item(name = "Pâte de savon", category = "Entretien de la maison"),
            Item(name = "Savon barre", category = "Entretien de la maison"),
            Item(name = "Savon liquide", category = "Entretien de la maison"),
            Item(name = "Spray multi-usages", category = "Entretien de la maison"),
            Item(name = "Balai", category = "Entretien de la maison"),
            Item(name = "Balai à franges", category = "Entretien de la maison"),
            Item(name = "Brosse WC", category = "Entretien de la maison"),
            Item(name = "Brosse à récurer", category = "Entretien de la maison"),
            Item(name = "Chiffon microfibre", category = "Entretien de la maison"),
            Item(name = "Déboucheur de canalisation", category = "Entretien de la maison"),
            Item(name = "Gants de ménage", category = "Entretien de la maison"),
            Item(name = "Gants jetables", category = "Entretien de la maison"),
            Item(name = "Grattoir", category = "Entretien de la maison"),
            Item(name = "Papier essuie-tout", category = "Entretien de la maison"),
            Item(name = "Pelle", category = "Entretien de la maison"),
            Item(name = "Plumeau", category = "Entretien de la maison"),
            Item(name = "Poubelle de cuisine", category = "Entretien de la maison"),
            Item(name = "Poubelle de salle de bain", category = "Entretien de la maison"),
            Item(name = "Raclette pour vitre", category = "Entretien de la maison"),
            Item(name = "Sac aspirateur", category = "Entretien de la maison"),
            Item(name = "Sac congélation", category = "Entretien de la maison"),
            Item(name = "Sacs-poubelle", category = "Entretien de la maison"),
            Item(name = "Seau", category = "Entretien de la maison"),
            Item(name = "Seau essoreur", category = "Entretien de la maison"),
            Item(name = "Serpillère", category = "Entretien de la maison"),
            Item(name = "Éponge", category = "Entretien de la maison"),
            Item(name = "Éponge métallique", category = "Entretien de la maison"),
            Item(name = "Mètre ruban", category = "Entretien de la maison"),
            Item(name = "Boîte de rangement", category = "Entretien de la maison"),
            Item(name = "Pinces à linge", category = "Entretien de la maison"),
            Item(name = "Sacs réutilisables", category = "Entretien de la maison"),
            Item(name = "Torchon", category = "Entretien de la maison"),
            Item(name = "Serviette en papier", category = "Entretien de la maison"),
            Item(name = "Papier hygiénique", category = "Entretien de la maison"),
            Item(name = "Bouchon de bouteille", category = "Entretien de la maison"),

            Item(name = "Croquettes pour chien", category = "Animaux"),
            Item(name = "Croquettes pour chat", category = "Animaux"),
            Item(name = "Litière", category = "Animaux"),
            Item(name = "Pâtée pour chien", category = "Animaux"),
            Item(name = "Pâtée pour chat", category = "Animaux"),
            Item(name = "Os à mâcher", category = "Animaux"),
            Item(name = "Gamelle", category = "Animaux"),
            Item(name = "Jouet pour animal", category = "Animaux"),
            Item(name = "Shampooing animal", category = "Animaux"),
            Item(name = "Brosse pour poils", category = "Animaux"),
            Item(name = "Sachet de friandises", category = "Animaux"),

            Item(name = "Lait infantile", category = "Bébé"),
            Item(name = "Compote bébé", category = "Bébé"),
            Item(name = "Petit pot", category = "Bébé"),
            Item(name = "Biberon", category = "Bébé"),
            Item(name = "Tétine", category = "Bébé"),
            Item(name = "Chauffe-biberon", category = "Bébé"),
            Item(name = "Bavoirs", category = "Bébé"),
            Item(name = "Couches", category = "Bébé"),
            Item(name = "Lingettes", category = "Bébé"),
            Item(name = "Gel lavant bébé", category = "Bébé"),
            Item(name = "Shampooing bébé", category = "Bébé"),
            Item(name = "Crème pour bébé", category = "Bébé"),
            Item(name = "Crème pour le change", category = "Bébé"),
            Item(name = "Cotons pour bébé", category = "Bébé"),
            Item(name = "Liniment", category = "Bébé"),
            Item(name = "Thermomètre bébé", category = "Bébé"),
            Item(name = "Body", category = "Bébé"),
            Item(name = "Pyjama bébé", category = "Bébé"),
            Item(name = "Grenouillère", category = "Bébé"),
            Item(name = "Bonnet bébé", category = "Bébé"),
            Item(name = "Couverture bébé", category = "Bébé"),
            Item(name = "Trousse de toilette bébé", category = "Bébé"),
            Item(name = "Tire-lait", category = "Bébé"),
            Item(name = "Sucette", category = "Bébé"),

            Item(name = "Paracétamol", category = "Hygiène et santé"),
            Item(name = "Doliprane", category = "Hygiène et santé"),
            Item(name = "Analgésique", category = "Hygiène et santé"),
            Item(name = "Anti-douleurs", category = "Hygiène et santé"),
            Item(name = "Ibuprofène", category = "Hygiène et santé"),
            Item(name = "Aspirine", category = "Hygiène et santé"),
            Item(name = "Sirop pour la toux", category = "Hygiène et santé"),
            Item(name = "Pastilles gorge", category = "Hygiène et santé"),
            Item(name = "Vitamine C", category = "Hygiène et santé"),
            Item(name = "Multivitamine", category = "Hygiène et santé"),
            Item(name = "Magnésium", category = "Hygiène et santé"),
            Item(name = "Zinc", category = "Hygiène et santé"),
            Item(name = "Collyres", category = "Hygiène et santé"),
            Item(name = "Sérum physiologique", category = "Hygiène et santé"),
            Item(name = "Thermomètre", category = "Hygiène et santé"),
            Item(name = "Tensiomètre", category = "Hygiène et santé"),
            Item(name = "Trousse de secours", category = "Hygiène et santé"),
            Item(name = "Gel désinfectant", category = "Hygiène et santé"),
            Item(name = "Antiseptique", category = "Hygiène et santé"),
            Item(name = "Mercurochrome", category = "Hygiène et santé"),
            Item(name = "Bétadine", category = "Hygiène et santé"),
            Item(name = "Bétadine jaune", category = "Hygiène et santé"),
            Item(name = "Bétadine rouge", category = "Hygiène et santé"),
            Item(name = "Bétadine verte", category = "Hygiène et santé"),
            Item(name = "Bétadine bleue", category = "Hygiène et santé"),
            Item(name = "Alcool 90º", category = "Hygiène et santé"),
            Item(name = "Alcool 70º", category = "Hygiène et santé"),
            Item(name = "Eau oxygénée", category = "Hygiène et santé"),
            Item(name = "Pansements", category = "Hygiène et santé"),
            Item(name = "Sparadrap", category = "Hygiène et santé"),
            Item(name = "Coton", category = "Hygiène et santé"),
            Item(name = "Coton hydrophile", category = "Hygiène et santé"),
            Item(name = "Compresses stériles", category = "Hygiène et santé"),
            Item(name = "Huile de massage", category = "Hygiène et santé"),
            Item(name = "Cache bouche", category = "Hygiène et santé"),
            Item(name = "Masques chirurgicaux", category = "Hygiène et santé"),
            Item(name = "Gants jetables", category = "Hygiène et santé"),

            Item(name = "Pâtes", category = "Pâtes, riz et légumineuses"),
            Item(name = "Spaghetti", category = "Pâtes, riz et légumineuses"),
            Item(name = "Macaroni", category = "Pâtes, riz et légumineuses"),
            Item(name = "Tagliatelles", category = "Pâtes, riz et légumineuses"),
            Item(name = "Penne", category = "Pâtes, riz et légumineuses"),
            Item(name = "Riz", category = "Pâtes, riz et légumineuses"),
            Item(name = "Riz blanc", category = "Pâtes, riz et légumineuses"),
            Item(name = "Riz complet", category = "Pâtes, riz et légumineuses"),
            Item(name = "Couscous", category = "Pâtes, riz et légumineuses"),
            Item(name = "Quinoa", category = "Pâtes, riz et légumineuses"),
            Item(name = "Semoule fine", category = "Pâtes, riz et légumineuses"),
            Item(name = "Nouilles", category = "Pâtes, riz et légumineuses"),
            Item(name = "Flocons d'avoine", category = "Pâtes, riz et légumineuses"),
            Item(name = "Blé précuit", category = "Pâtes, riz et légumineuses"),
            Item(name = "Lentilles", category = "Pâtes, riz et légumineuses"),
            Item(name = "Lentilles vertes", category = "Pâtes, riz et légumineuses"),
            Item(name = "Lentilles corail", category = "Pâtes, riz et légumineuses"),
            Item(name = "Pois chiches", category = "Pâtes, riz et légumineuses"),
            Item(name = "Haricots", category = "Pâtes, riz et légumineuses"),
            Item(name = "Haricots rouges", category = "Pâtes, riz et légumineuses"),
            Item(name = "Haricots blancs", category = "Pâtes, riz et légumineuses"),
            Item(name = "Pois du cap", category = "Pâtes, riz et légumineuses"),
            Item(name = "Pois chice", category = "Pâtes, riz et légumineuses"),
            Item(name = "Pois de bambara", category = "Pâtes, riz et légumineuses"),
            Item(name = "Fèves", category = "Pâtes, riz et légumineuses"),
            Item(name = "Soja sec", category = "Pâtes, riz et légumineuses"),
            Item(name = "Pois cassés", category = "Pâtes, riz et légumineuses"),

            Item(name = "Ananas en boîte", category = "Condiments & conserves"),
            Item(name = "Champignons de Paris", category = "Condiments & conserves"),
            Item(name = "Champignons émincés", category = "Condiments & conserves"),
            Item(name = "Champignons noirs", category = "Condiments & conserves"),
            Item(name = "Champignons pleurote", category = "Condiments & conserves"),
            Item(name = "Foie gras en boîte", category = "Condiments & conserves"),
            Item(name = "Haricots verts en conserve", category = "Condiments & conserves"),
            Item(name = "Lait de coco", category = "Condiments & conserves"),
            Item(name = "Lentilles en conserve", category = "Condiments & conserves"),
            Item(name = "Macédoine de légumes", category = "Condiments & conserves"),
            Item(name = "Maïs doux", category = "Condiments & conserves"),
            Item(name = "Maïs en boîte", category = "Condiments & conserves"),
            Item(name = "Petits pois carottes", category = "Condiments & conserves"),
            Item(name = "Pois chiches en conserve", category = "Condiments & conserves"),
            Item(name = "Ravioli en boîte", category = "Condiments & conserves"),
            Item(name = "Sardines", category = "Condiments & conserves"),
            Item(name = "Sauce tomate en boîte", category = "Condiments & conserves"),
            Item(name = "Purée de tomate", category = "Condiments & conserves"),
            Item(name = "Soupe en conserve", category = "Condiments & conserves"),
            Item(name = "Thon en boîte", category = "Condiments & conserves"),
            Item(name = "Tomates concassées", category = "Condiments & conserves"),
            Item(name = "Tomates pelées", category = "Condiments & conserves"),
            Item(name = "Conserves de légumes", category = "Condiments & conserves"),
            Item(name = "Conserves de fruits", category = "Condiments & conserves"),
            Item(name = "Olive", category = "Condiments & conserves"),
            Item(name = "Olive verte", category = "Condiments & conserves"),
            Item(name = "Olive noire", category = "Condiments & conserves"),
            Item(name = "Cornichons", category = "Condiments & conserves"),
            Item(name = "Ketchup", category = "Condiments & conserves"),
            Item(name = "Mayonnaise", category = "Condiments & conserves"),
            Item(name = "Moutarde", category = "Condiments & conserves"),
            Item(name = "Sauce soja", category = "Condiments & conserves"),
            Item(name = "Sauce tomate", category = "Condiments & conserves"),
            Item(name = "Vinaigre", category = "Condiments & conserves"),
            Item(name = "Vinaigre balsamique", category = "Condiments & conserves"),
            Item(name = "Huile", category = "Condiments & conserves"),
            Item(name = "Huile de tournesol", category = "Condiments & conserves"),
            Item(name = "Huile d’olive", category = "Condiments & conserves"),
            Item(name = "Sauce barbecue", category = "Condiments & conserves"),
            Item(name = "Sauce samourai", category = "Condiments & conserves"),
            Item(name = "Pesto", category = "Condiments & conserves"),
            Item(name = "Bouillon cube", category = "Condiments & conserves"),
            Item(name = "Sel", category = "Condiments & conserves"),
            Item(name = "Sel fin", category = "Condiments & conserves"),
            Item(name = "Gros sel", category = "Condiments & conserves"),
            Item(name = "Poivre", category = "Condiments & conserves"),
            Item(name = "Ail en poudre", category = "Condiments & conserves"),
            Item(name = "Vetsin", category = "Condiments & conserves"),
            Item(name = "Sauce piquante", category = "Condiments & conserves"),
            Item(name = "Sauce chili", category = "Condiments & conserves"),
            Item(name = "Piment", category = "Condiments & conserves"),
            Item(name = "Purée de piment", category = "Condiments & conserves"),
            Item(name = "Carry", category = "Condiments & conserves"),
            Item(name = "Curry", category = "Condiments & conserves"),

            Item(name = "Snack", category = "Snack et goûter"),
            Item(name = "Goûter", category = "Snack et goûter"),
            Item(name = "Chips", category = "Snack et goûter"),
            Item(name = "Chips banane", category = "Snack et goûter"),
            Item(name = "Chips pomme de terre", category = "Snack et goûter"),
            Item(name = "Chips manioc", category = "Snack et goûter"),
            Item(name = "Biscuits", category = "Snack et goûter"),
            Item(name = "Biscuits salés", category = "Snack et goûter"),
            Item(name = "Gaufres", category = "Snack et goûter"),
            Item(name = "Gaufrettes", category = "Snack et goûter"),
            Item(name = "Madeleines", category = "Snack et goûter"),
            Item(name = "Mini cakes", category = "Snack et goûter"),
            Item(name = "Bâtonnets salés", category = "Snack et goûter"),
            Item(name = "Barres de céréales", category = "Snack et goûter"),
            Item(name = "Bonbons", category = "Snack et goûter"),
            Item(name = "Chocolat", category = "Snack et goûter"),
            Item(name = "Pain d'épices", category = "Snack et goûter"),
            Item(name = "Cacahuète", category = "Snack et goûter"),
            Item(name = "Pistaches", category = "Snack et goûter"),
            Item(name = "Céréales", category = "Snack et goûter"),

            Item(name = "Confiture", category = "Epicerie"),
            Item(name = "Miel", category = "Epicerie"),
            Item(name = "Pâte à tartiner", category = "Epicerie"),
            Item(name = "Cacao en poudre", category = "Epicerie"),
            Item(name = "Farine de maïs", category = "Epicerie"),
            Item(name = "Sucre", category = "Epicerie"),
            Item(name = "Sucre roux", category = "Epicerie"),
            Item(name = "Sésame", category = "Epicerie"),
            Item(name = "Huile de tournesol", category = "Epicerie"),
            Item(name = "Vinaigre balsamique", category = "Epicerie"),
            Item(name = "Chapelure", category = "Epicerie"),
            Item(name = "Sirop d'érable", category = "Epicerie"),
            Item(name = "Purée d'amandes", category = "Epicerie"),
            Item(name = "Bicarbonate de soude", category = "Epicerie"),
            Item(name = "Chocolat noir", category = "Epicerie"),
            Item(name = "Chocolat pâtissier", category = "Epicerie"),
            Item(name = "Chocolat en poudre", category = "Epicerie"),
            Item(name = "Crème liquide", category = "Epicerie"),
            Item(name = "Farine", category = "Epicerie"),
            Item(name = "Fécule de maïs", category = "Epicerie"),
            Item(name = "Gélatine", category = "Epicerie"),
            Item(name = "Lait concentré", category = "Epicerie"),
            Item(name = "Lait en poudre", category = "Epicerie"),
            Item(name = "Lait en brique", category = "Epicerie"),
            Item(name = "Cacao en poudre", category = "Epicerie"),
            Item(name = "Chocolat en poudre", category = "Epicerie"),
            Item(name = "Levure boulangère", category = "Epicerie"),
            Item(name = "Levure chimique", category = "Epicerie"),
            Item(name = "Maïzena", category = "Epicerie"),
            Item(name = "Pépites de chocolat", category = "Epicerie"),
            Item(name = "Sucre glace", category = "Epicerie"),
            Item(name = "Sucre vanillé", category = "Epicerie"),
            Item(name = "Vanille", category = "Epicerie"),
            Item(name = "Raisins secs", category = "Epicerie"),
            Item(name = "Fruits confits", category = "Epicerie"),

            Item(name = "Bière", category = "Boissons"),
            Item(name = "Bière blonde", category = "Boissons"),
            Item(name = "Bière brune", category = "Boissons"),
            Item(name = "Bonbon anglais", category = "Boissons"),
            Item(name = "Limonade", category = "Boissons"),
            Item(name = "Citronnade", category = "Boissons"),
            Item(name = "Cacao", category = "Boissons"),
            Item(name = "Café", category = "Boissons"),
            Item(name = "Café en grains", category = "Boissons"),
            Item(name = "Café instantané", category = "Boissons"),
            Item(name = "Café moulu", category = "Boissons"),
            Item(name = "Café soluble", category = "Boissons"),
            Item(name = "Champagne", category = "Boissons"),
            Item(name = "Cidre", category = "Boissons"),
            Item(name = "Coca", category = "Boissons"),
            Item(name = "Coca Cola", category = "Boissons"),
            Item(name = "Cristaline", category = "Boissons"),
            Item(name = "Eau", category = "Boissons"),
            Item(name = "Eau gazeuse", category = "Boissons"),
            Item(name = "Eau minérale", category = "Boissons"),
            Item(name = "Eau vive", category = "Boissons"),
            Item(name = "Fanta", category = "Boissons"),
            Item(name = "Jus", category = "Boissons"),
            Item(name = "Jus de fruits", category = "Boissons"),
            Item(name = "Jus de citron", category = "Boissons"),
            Item(name = "Jus de grenadelle", category = "Boissons"),
            Item(name = "Jus de mangue", category = "Boissons"),
            Item(name = "Jus de pomme", category = "Boissons"),
            Item(name = "Jus de raisin", category = "Boissons"),
            Item(name = "Jus de fraise", category = "Boissons"),
            Item(name = "Jus d’ananas", category = "Boissons"),
            Item(name = "Jus d’orange", category = "Boissons"),
            Item(name = "Jus en brique", category = "Boissons"),
            Item(name = "Jus multifruits", category = "Boissons"),
            Item(name = "Jus cocktail", category = "Boissons"),
            Item(name = "Jus naturel", category = "Boissons"),
            Item(name = "Lait", category = "Boissons"),
            Item(name = "Lait chocolaté", category = "Boissons"),
            Item(name = "Natur'eau", category = "Boissons"),
            Item(name = "Nectar de fruits", category = "Boissons"),
            Item(name = "Pastis", category = "Boissons"),
            Item(name = "Pepsi", category = "Boissons"),
            Item(name = "Redbull", category = "Boissons"),
            Item(name = "Rhum", category = "Boissons"),
            Item(name = "Smoothie aux fruits", category = "Boissons"),
            Item(name = "Sirop", category = "Boissons"),
            Item(name = "Sirop de fraise", category = "Boissons"),
            Item(name = "Sirop de grenadine", category = "Boissons"),
            Item(name = "Sirop d'anis", category = "Boissons"),
            Item(name = "Soda", category = "Boissons"),
            Item(name = "Sprite", category = "Boissons"),
            Item(name = "Tequila", category = "Boissons"),
            Item(name = "Thé", category = "Boissons"),
            Item(name = "Thé noir", category = "Boissons"),
            Item(name = "Thé vert", category = "Boissons"),
            Item(name = "Tisane", category = "Boissons"),
            Item(name = "Vin blanc", category = "Boissons"),
            Item(name = "Vin rosé", category = "Boissons"),
            Item(name = "Vin rouge", category = "Boissons"),
            Item(name = "Vodka", category = "Boissons"),
            Item(name = "Volnic", category = "Boissons"),
            Item(name = "Whisky", category = "Boissons"),

            Item(name = "Ailes de poulet", category = "Viandes et charcuterie"),
            Item(name = "Blanc de poulet", category = "Viandes et charcuterie"),
            Item(name = "Blanquette de veau", category = "Viandes et charcuterie"),
            Item(name = "Boudin blanc", category = "Viandes et charcuterie"),
            Item(name = "Boudin noir", category = "Viandes et charcuterie"),
            Item(name = "Brochettes", category = "Viandes et charcuterie"),
            Item(name = "Cuisse de poulet", category = "Viandes et charcuterie"),
            Item(name = "Côte de porc", category = "Viandes et charcuterie"),
            Item(name = "Echine de porc", category = "Viandes et charcuterie"),
            Item(name = "Entrecôte", category = "Viandes et charcuterie"),
            Item(name = "Escalope de dinde", category = "Viandes et charcuterie"),
            Item(name = "Filet de bœuf", category = "Viandes et charcuterie"),
            Item(name = "Filet de porc", category = "Viandes et charcuterie"),
            Item(name = "Filet de zébu", category = "Viandes et charcuterie"),
            Item(name = "Filet mignon", category = "Viandes et charcuterie"),
            Item(name = "Lard fumé", category = "Viandes et charcuterie"),
            Item(name = "Lardons", category = "Viandes et charcuterie"),
            Item(name = "Lardons fumés", category = "Viandes et charcuterie"),
            Item(name = "Lardons natures", category = "Viandes et charcuterie"),
            Item(name = "Merguez", category = "Viandes et charcuterie"),
            Item(name = "Paupîette", category = "Viandes et charcuterie"),
            Item(name = "Poitrine fumée", category = "Viandes et charcuterie"),
            Item(name = "Poitrine salée", category = "Viandes et charcuterie"),
            Item(name = "Poulet entier", category = "Viandes et charcuterie"),
            Item(name = "Saucisse", category = "Viandes et charcuterie"),
            Item(name = "Saucisse de Francfort", category = "Viandes et charcuterie"),
            Item(name = "Saucisse de Montbéliard", category = "Viandes et charcuterie"),
            Item(name = "Saucisse de Morteau", category = "Viandes et charcuterie"),
            Item(name = "Saucisse de Toulouse", category = "Viandes et charcuterie"),
            Item(name = "Saucisse fumée", category = "Viandes et charcuterie"),
            Item(name = "Saucisse sèche", category = "Viandes et charcuterie"),
            Item(name = "Steak", category = "Viandes et charcuterie"),
            Item(name = "Steak haché", category = "Viandes et charcuterie"),
            Item(name = "Viande hachée", category = "Viandes et charcuterie"),
            Item(name = "Aiguillettes de poulet", category = "Viandes et charcuterie"),
            Item(name = "Émincé de poulet", category = "Viandes et charcuterie"),
            Item(name = "Magret de canard", category = "Viandes et charcuterie"),
            Item(name = "Manchons de canard", category = "Viandes et charcuterie"),
            Item(name = "Pilons de poulet", category = "Viandes et charcuterie"),
            Item(name = "Foie de volaille", category = "Viandes et charcuterie"),
            Item(name = "Coquelet", category = "Viandes et charcuterie"),
            Item(name = "Pintade", category = "Viandes et charcuterie"),
            Item(name = "Canard entier", category = "Viandes et charcuterie"),
            Item(name = "Dinde entière", category = "Viandes et charcuterie"),
            Item(name = "Suprême de volaille", category = "Viandes et charcuterie"),
            Item(name = "Escalope de poulet", category = "Viandes et charcuterie"),
            Item(name = "Foie de canard", category = "Viandes et charcuterie"),
            Item(name = "Gésiers de volaille", category = "Viandes et charcuterie"),
            Item(name = "Gésiers de canard confits", category = "Viandes et charcuterie"),
            Item(name = "Cuisse de canard confite", category = "Viandes et charcuterie"),
            Item(name = "Aiguillettes de canard", category = "Viandes et charcuterie"),
            Item(name = "Filet", category = "Viandes et charcuterie"),
            Item(name = "Filet de canard", category = "Viandes et charcuterie"),
            Item(name = "Filet de pintade", category = "Viandes et charcuterie"),
            Item(name = "Sot-l'y-laisse de dinde", category = "Viandes et charcuterie"),
            Item(name = "Rôti de dinde", category = "Viandes et charcuterie"),
            Item(name = "Rôti de poulet", category = "Viandes et charcuterie"),
            Item(name = "Sauté de dinde", category = "Viandes et charcuterie"),
            Item(name = "Sauté de poulet", category = "Viandes et charcuterie"),
            Item(name = "Ailes de dinde", category = "Viandes et charcuterie"),
            Item(name = "Brochettes de poulet marinées", category = "Viandes et charcuterie"),
            Item(name = "Brochettes de dinde", category = "Viandes et charcuterie"),
            Item(name = "Bavette d'aloyau", category = "Viandes et charcuterie"),
            Item(name = "Faux-filet", category = "Viandes et charcuterie"),
            Item(name = "Rumsteck", category = "Viandes et charcuterie"),
            Item(name = "Tournedos", category = "Viandes et charcuterie"),
            Item(name = "Rôti de bœuf", category = "Viandes et charcuterie"),
            Item(name = "Jarret de bœuf", category = "Viandes et charcuterie"),
            Item(name = "Joue de bœuf", category = "Viandes et charcuterie"),
            Item(name = "Queue de bœuf", category = "Viandes et charcuterie"),
            Item(name = "Travers de porc", category = "Viandes et charcuterie"),
            Item(name = "Rôti de porc", category = "Viandes et charcuterie"),
            Item(name = "Poitrine de porc", category = "Viandes et charcuterie"),
            Item(name = "Ribs", category = "Viandes et charcuterie"),
            Item(name = "Sauté de porc", category = "Viandes et charcuterie"),
            Item(name = "Andouillette", category = "Viandes et charcuterie"),
            Item(name = "Andouille", category = "Viandes et charcuterie"),
            Item(name = "Chipolatas", category = "Viandes et charcuterie"),
            Item(name = "Steak de cheval", category = "Viandes et charcuterie"),
            Item(name = "Rognons de veau", category = "Viandes et charcuterie"),
            Item(name = "Foie de veau", category = "Viandes et charcuterie"),
            Item(name = "Tendron de veau", category = "Viandes et charcuterie"),
            Item(name = "Jarret de veau", category = "Viandes et charcuterie"),
            Item(name = "Côte de veau", category = "Viandes et charcuterie"),
            Item(name = "Rôti de veau", category = "Viandes et charcuterie"),
            Item(name = "Ris de veau", category = "Viandes et charcuterie"),
            Item(name = "Andouille", category = "Viandes et charcuterie"),
            Item(name = "Andouillette", category = "Viandes et charcuterie"),
            Item(name = "Bacon", category = "Viandes et charcuterie"),
            Item(name = "Cervelas", category = "Viandes et charcuterie"),
            Item(name = "Charcuteries", category = "Viandes et charcuterie"),
            Item(name = "Chorizo", category = "Viandes et charcuterie"),
            Item(name = "Coppa", category = "Viandes et charcuterie"),
            Item(name = "Foie gras", category = "Viandes et charcuterie"),
            Item(name = "Guanciale", category = "Viandes et charcuterie"),
            Item(name = "Jambon", category = "Viandes et charcuterie"),
            Item(name = "Jambon Serrano", category = "Viandes et charcuterie"),
            Item(name = "Jambon blanc", category = "Viandes et charcuterie"),
            Item(name = "Jambon cru", category = "Viandes et charcuterie"),
            Item(name = "Jambon de Parme", category = "Viandes et charcuterie"),
            Item(name = "Jambon fumé", category = "Viandes et charcuterie"),
            Item(name = "Knacki", category = "Viandes et charcuterie"),
            Item(name = "Lonzo", category = "Viandes et charcuterie"),
            Item(name = "Mortadelle", category = "Viandes et charcuterie"),
            Item(name = "Mortadelle de volaille", category = "Viandes et charcuterie"),
            Item(name = "Mortadelle mélange", category = "Viandes et charcuterie"),
            Item(name = "Mortadelle pur porc", category = "Viandes et charcuterie"),
            Item(name = "Pancetta", category = "Viandes et charcuterie"),
            Item(name = "Pastrami", category = "Viandes et charcuterie"),
            Item(name = "Pâté", category = "Viandes et charcuterie"),
            Item(name = "Pâté de foie", category = "Viandes et charcuterie"),
            Item(name = "Rillettes", category = "Viandes et charcuterie"),
            Item(name = "Rillettes de canard", category = "Viandes et charcuterie"),
            Item(name = "Rillettes de porc", category = "Viandes et charcuterie"),
            Item(name = "Rillettes de poulet", category = "Viandes et charcuterie"),
            Item(name = "Rosbif froid", category = "Viandes et charcuterie"),
            Item(name = "Rosette", category = "Viandes et charcuterie"),
            Item(name = "Salami", category = "Viandes et charcuterie"),
            Item(name = "Salami cuit", category = "Viandes et charcuterie"),
            Item(name = "Saucisse cocktail", category = "Viandes et charcuterie"),
            Item(name = "Saucisse de Strasbourg", category = "Viandes et charcuterie"),
            Item(name = "Saucisson", category = "Viandes et charcuterie"),
            Item(name = "Saucisson sec", category = "Viandes et charcuterie"),
            Item(name = "Saucisson à l'ail", category = "Viandes et charcuterie"),
            Item(name = "Speck", category = "Viandes et charcuterie"),
            Item(name = "Terrine de campagne", category = "Viandes et charcuterie"),
            Item(name = "Terrine de canard", category = "Viandes et charcuterie"),
            Item(name = "Terrine forestière", category = "Viandes et charcuterie"),
            Item(name = "Viande des Grisons", category = "Viandes et charcuterie"),

            Item(
                name = "Filet de saumon",
                category = "Poissons et fruits de mer"
            ),
            Item(
                name = "Filet de merou",
                category = "Poissons et fruits de mer"
            ),
            Item(
                name = "Filet de merlan",
                category = "Poissons et fruits de mer"
            ),
            Item(name = "Thon frais", category = "Poissons et fruits de mer"),
            Item(name = "Crevettes", category = "Poissons et fruits de mer"),
            Item(name = "Calamars", category = "Poissons et fruits de mer"),
            Item(name = "Cabillaud", category = "Poissons et fruits de mer"),
            Item(name = "Huîtres", category = "Poissons et fruits de mer"),
            Item(name = "Moules", category = "Poissons et fruits de mer"),
            Item(
                name = "Coquilles Saint-Jacques",
                category = "Poissons et fruits de mer"
            ),
            Item(name = "Sardines fraîches", category = "Poissons et fruits de mer"),
            Item(name = "Tilapia", category = "Poissons et fruits de mer"),

            Item(name = "Pomme", category = "Fruits et légumes"),
            Item(name = "Banane", category = "Fruits et légumes"),
            Item(name = "Orange", category = "Fruits et légumes"),
            Item(name = "Poire", category = "Fruits et légumes"),
            Item(name = "Fraise", category = "Fruits et légumes"),
            Item(name = "Raisin", category = "Fruits et légumes"),
            Item(name = "Melon", category = "Fruits et légumes"),
            Item(name = "Pastèque", category = "Fruits et légumes"),
            Item(name = "Ananas", category = "Fruits et légumes"),
            Item(name = "Citron", category = "Fruits et légumes"),
            Item(name = "Litchi", category = "Fruits et légumes"),
            Item(name = "Mangue", category = "Fruits et légumes"),
            Item(name = "Goyave", category = "Fruits et légumes"),
            Item(name = "Kaki", category = "Fruits et légumes"),
            Item(name = "Corossol", category = "Fruits et légumes"),
            Item(name = "Avocat", category = "Fruits et légumes"),
            Item(name = "Papaye", category = "Fruits et légumes"),
            Item(name = "Abricot", category = "Fruits et légumes"),
            Item(name = "Pêche", category = "Fruits et légumes"),
            Item(name = "Nectarine", category = "Fruits et légumes"),
            Item(name = "Prune", category = "Fruits et légumes"),
            Item(name = "Grenade", category = "Fruits et légumes"),
            Item(name = "Mûre", category = "Fruits et légumes"),
            Item(name = "Framboise", category = "Fruits et légumes"),
            Item(name = "Myrtille", category = "Fruits et légumes"),
            Item(name = "Cassis", category = "Fruits et légumes"),
            Item(name = "Canneberge", category = "Fruits et légumes"),
            Item(name = "Fruit de la passion", category = "Fruits et légumes"),
            Item(name = "Grenadelle", category = "Fruits et légumes"),
            Item(name = "Ramboutan", category = "Fruits et légumes"),
            Item(name = "Tamarin", category = "Fruits et légumes"),
            Item(name = "Figues", category = "Fruits et légumes"),

            Item(name = "Carotte", category = "Fruits et légumes"),
            Item(name = "Pomme de terre", category = "Fruits et légumes"),
            Item(name = "Patate douce", category = "Fruits et légumes"),
            Item(name = "Tomate", category = "Fruits et légumes"),
            Item(name = "Tomate cerise", category = "Fruits et légumes"),
            Item(name = "Courgette", category = "Fruits et légumes"),
            Item(name = "Concombre", category = "Fruits et légumes"),
            Item(name = "Poivron", category = "Fruits et légumes"),
            Item(name = "Poivron rouge", category = "Fruits et légumes"),
            Item(name = "Poivron vert", category = "Fruits et légumes"),
            Item(name = "Oignon", category = "Fruits et légumes"),
            Item(name = "Gros oignon", category = "Fruits et légumes"),
            Item(name = "Ail", category = "Fruits et légumes"),
            Item(name = "Échalote", category = "Fruits et légumes"),
            Item(name = "Chou blanc", category = "Fruits et légumes"),
            Item(name = "Chou rouge", category = "Fruits et légumes"),
            Item(name = "Salade", category = "Fruits et légumes"),
            Item(name = "Salade verte", category = "Fruits et légumes"),
            Item(name = "Brocoli", category = "Fruits et légumes"),
            Item(name = "Chou-fleur", category = "Fruits et légumes"),
            Item(name = "Haricots verts", category = "Fruits et légumes"),
            Item(name = "Épinards", category = "Fruits et légumes"),
            Item(name = "Aubergine", category = "Fruits et légumes"),
            Item(name = "Navet", category = "Fruits et légumes"),
            Item(name = "Radis", category = "Fruits et légumes"),
            Item(name = "Betterave", category = "Fruits et légumes"),
            Item(name = "Chou-fleur", category = "Fruits et légumes"),
            Item(name = "Chou de Chine", category = "Fruits et légumes"),

            Item(name = "Persil", category = "Fruits et légumes"),
            Item(name = "Basilic", category = "Fruits et légumes"),
            Item(name = "Ciboulette", category = "Fruits et légumes"),
            Item(name = "Thym", category = "Fruits et légumes"),
            Item(name = "Romarin", category = "Fruits et légumes"),
            Item(name = "Coriandre", category = "Fruits et légumes"),
            Item(name = "Menthe", category = "Fruits et légumes"),
            Item(name = "Estragon", category = "Fruits et légumes"),
            Item(name = "Aneth", category = "Fruits et légumes"),
            Item(name = "Origan", category = "Fruits et légumes"),
            Item(name = "Pissenlit", category = "Fruits et légumes"),
            Item(name = "Gingembre", category = "Fruits et légumes"),

            Item(name = "Yaourt", category = "Produits frais"),
            Item(name = "Yaourt nature", category = "Produits frais"),
            Item(name = "Yaourt aux fruits", category = "Produits frais"),
            Item(name = "Yaourt probiotique", category = "Produits frais"),
            Item(name = "Yaourt à boire", category = "Produits frais"),
            Item(name = "Crême dessert", category = "Produits frais"),
            Item(name = "Compote", category = "Produits frais"),
            Item(name = "Flan", category = "Produits frais"),
            Item(name = "Cream cheese", category = "Produits frais"),
            Item(name = "Fromage à tartiner", category = "Produits frais"),
            Item(name = "Crème fraîche", category = "Produits frais"),
            Item(name = "Beurre", category = "Produits frais"),
            Item(name = "Lait frais", category = "Produits frais"),
            Item(name = "Lait demi-écrémé", category = "Produits frais"),
            Item(name = "Œufs", category = "Produits frais"),
            Item(name = "Tofu", category = "Produits frais"),
            Item(name = "Houmous", category = "Produits frais"),
            Item(name = "Burrata", category = "Produits frais"),
            Item(name = "Ravioli", category = "Produits frais"),

            Item(name = "Fromage", category = "Produits frais"),
            Item(name = "Fromage en tranche", category = "Produits frais"),
            Item(name = "Mozzarella", category = "Produits frais"),
            Item(name = "Cheddar", category = "Produits frais"),
            Item(name = "Emmental", category = "Produits frais"),
            Item(name = "Gruyère", category = "Produits frais"),
            Item(name = "Parmesan", category = "Produits frais"),
            Item(name = "Feta", category = "Produits frais"),
            Item(name = "Roquefort", category = "Produits frais"),
            Item(name = "Camembert", category = "Produits frais"),
            Item(name = "Brie", category = "Produits frais"),
            Item(name = "Chèvre", category = "Produits frais"),
            Item(name = "Bleu", category = "Produits frais"),
            Item(name = "Tomme", category = "Produits frais"),
            Item(name = "Reblochon", category = "Produits frais"),
            Item(name = "Cantal", category = "Produits frais"),
            Item(name = "Raclette", category = "Produits frais"),
            Item(name = "Fromage frais", category = "Produits frais"),
            Item(name = "Fromage râpé", category = "Produits frais"),
            Item(name = "Fromage fondu", category = "Produits frais"),
            Item(name = "Comté", category = "Produits frais"),

            Item(
                name = "Pizza surgelée",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Pizza quatre fromages",
                category = "Surgelés et préparés"
            ),
            Item(name = "Pizza royale", category = "Surgelés et préparés"),
            Item(
                name = "Pizza jambon-fromage",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Frites surgelées",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Potatoes surgelées",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Poêlée de légumes",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Légumes grillés surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Julienne de légumes",
                category = "Surgelés et préparés"
            ),

            Item(
                name = "Épinards en branches",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Haricots verts surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Brocolis surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Petits pois surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Ratatouille surgelée",
                category = "Surgelés et préparés"
            ),

            Item(name = "Lasagnes", category = "Surgelés et préparés"),
            Item(
                name = "Lasagnes végétariennes",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Gratin dauphinois",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Hachis Parmentier",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Croquettes de poulet",
                category = "Surgelés et préparés"
            ),
            Item(name = "Nuggets", category = "Surgelés et préparés"),
            Item(name = "Cordon bleu", category = "Surgelés et préparés"),

            Item(
                name = "Escalopes panées",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Poisson pané",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Filets de poisson",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Boulette de viande",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Boulette de poulet",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Boulette de poisson",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Boulette de calamar",
                category = "Surgelés et préparés"
            ),

            Item(
                name = "Plats asiatiques",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Raviolis asiatiques",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Nems surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Sambos surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Samossas surgelés",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Sushi surgelé",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Bouchées vapeur",
                category = "Surgelés et préparés"
            ),

            Item(
                name = "Plats cuisinés individuels",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Tajine surgelé",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Chili con carne",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Gratin de légumes",
                category = "Surgelés et préparés"
            ),

            Item(name = "Glaçon", category = "Surgelés et préparés"),
            Item(name = "Glace", category = "Surgelés et préparés"),
            Item(name = "Glace bâtonnet", category = "Surgelés et préparés"),
            Item(name = "Glace en pot", category = "Surgelés et préparés"),
            Item(
                name = "Glace en barquette",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Glace en cornet",
                category = "Surgelés et préparés"
            ),
            Item(name = "Sorbet", category = "Surgelés et préparés"),
            Item(name = "Mini glaces", category = "Surgelés et préparés"),
            Item(
                name = "Tarte aux fruits surgelée",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Fondant au chocolat surgelé",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Crêpes surgelées",
                category = "Surgelés et préparés"
            ),
            Item(
                name = "Pains précuits surgelés",
                category = "Surgelés et préparés"
            ),

            Item(name = "Baguette", category = "Boulangerie et pâtisserie"),
            Item(
                name = "Baguette à l'ancienne",
                category = "Boulangerie et pâtisserie"
            ),
            Item(name = "Pain", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain de mie", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain complet", category = "Boulangerie et pâtisserie"),
            Item(
                name = "Pain aux céréales",
                category = "Boulangerie et pâtisserie"
            ),
            Item(name = "Pain brioché", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain au levain", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain burger", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain hotdog", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain au lait", category = "Boulangerie et pâtisserie"),
            Item(name = "Brioche", category = "Boulangerie et pâtisserie"),
            Item(name = "Bretzel", category = "Boulangerie et pâtisserie"),
            Item(name = "Croissant", category = "Boulangerie et pâtisserie"),
            Item(name = "Croissant au beurre", category = "Boulangerie et pâtisserie"),
            Item(name = "Croissant au fromage", category = "Boulangerie et pâtisserie"),
            Item(name = "Croissant aux amandes", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain au chocolat", category = "Boulangerie et pâtisserie"),
            Item(name = "Pain aux raisins", category = "Boulangerie et pâtisserie"),
            Item(name = "Chausson aux pommes", category = "Boulangerie et pâtisserie"),
            Item(name = "Crêpes", category = "Boulangerie et pâtisserie"),
            Item(name = "Madeleines", category = "Boulangerie et pâtisserie"),
            Item(name = "Gaufres", category = "Boulangerie et pâtisserie"),
            Item(name = "Beignets", category = "Boulangerie et pâtisserie"),
            Item(name = "Donuts", category = "Boulangerie et pâtisserie"),
            Item(name = "Gâteau", category = "Boulangerie et pâtisserie"),
            Item(name = "Gâteau au chocolat", category = "Boulangerie et pâtisserie"),
            Item(name = "Gâteau aux fruits", category = "Boulangerie et pâtisserie"),
            Item(name = "Tarte", category = "Boulangerie et pâtisserie"),
            Item(name = "Tarte au citron meringuée", category = "Boulangerie et pâtisserie"),
            Item(name = "Tarte aux pommes", category = "Boulangerie et pâtisserie"),
            Item(name = "Flan pâtissier", category = "Boulangerie et pâtisserie"),
            Item(name = "Clafoutis", category = "Boulangerie et pâtisserie"),
            Item(name = "Brownie", category = "Boulangerie et pâtisserie"),
            Item(name = "Cake", category = "Boulangerie et pâtisserie"),
            Item(name = "Quatre-quarts", category = "Boulangerie et pâtisserie"),
            Item(name = "Moelleux", category = "Boulangerie et pâtisserie"),
            Item(name = "Moelleux au chocolat", category = "Boulangerie et pâtisserie"),
            Item(name = "Pudding", category = "Boulangerie et pâtisserie"),
            Item(name = "Canelé", category = "Boulangerie et pâtisserie"),
            Item(name = "Financier", category = "Boulangerie et pâtisserie"),
            Item(name = "Tiramisu", category = "Boulangerie et pâtisserie"),
            Item(name = "Cheesecake", category = "Boulangerie et pâtisserie"),
            Item(name = "Eclair", category = "Boulangerie et pâtisserie"),
            Item(name = "Eclair au chocolat", category = "Boulangerie et pâtisserie"),
            Item(name = "Eclair à la vanille", category = "Boulangerie et pâtisserie"),
            Item(name = "Religieuse", category = "Boulangerie et pâtisserie"),
            Item(name = "Chou à la crème", category = "Boulangerie et pâtisserie"),
            Item(name = "Paris-Brest", category = "Boulangerie et pâtisserie"),
            Item(name = "Sandwich", category = "Boulangerie et pâtisserie"),
            Item(name = "Panini", category = "Boulangerie et pâtisserie"),
            Item(name = "Croque monsieur", category = "Boulangerie et pâtisserie"),
            Item(name = "Burger", category = "Boulangerie et pâtisserie"),
            Item(name = "Frites", category = "Boulangerie et pâtisserie"),
            Item(name = "Pommes frites", category = "Boulangerie et pâtisserie"),
            Item(name = "Hot-dog", category = "Boulangerie et pâtisserie"),
            Item(name = "Quiche", category = "Boulangerie et pâtisserie"),
            Item(name = "Pizza boulangerie", category = "Boulangerie et pâtisserie"),
            Item(name = "Nems", category = "Boulangerie et pâtisserie"),
            Item(name = "Nems viétnamiens", category = "Boulangerie et pâtisserie"),
            Item(name = "Sambos", category = "Boulangerie et pâtisserie"),
            Item(name = "Samossa", category = "Boulangerie et pâtisserie"),
            Item(name = "Petits fours", category = "Boulangerie et pâtisserie"),
            // Friands
            Item(name = "Friand", category = "Boulangerie et pâtisserie"),
            Item(name = "Friand au fromage", category = "Boulangerie et pâtisserie"),
            Item(name = "Friand jambon fromage", category = "Boulangerie et pâtisserie"),
            Item(name = "Friand saucisse", category = "Boulangerie et pâtisserie"),

            // Feuilletés
            Item(name = "Feuilleté", category = "Boulangerie et pâtisserie"),
            Item(name = "Feuilleté au fromage", category = "Boulangerie et pâtisserie"),
            Item(name = "Feuilleté jambon fromage", category = "Boulangerie et pâtisserie"),
            Item(name = "Feuilleté à la viande", category = "Boulangerie et pâtisserie"),
            Item(name = "Feuilleté au poisson", category = "Boulangerie et pâtisserie"),

            // Petit pâté
            Item(name = "Petit pâté", category = "Boulangerie et pâtisserie"),

            Item(name = "Stylo bille", category = "Divers"),
            Item(name = "Stylo plume", category = "Divers"),
            Item(name = "Stylo gel", category = "Divers"),
            Item(name = "Stylo effaçable", category = "Divers"),
            Item(name = "Crayon à papier", category = "Divers"),
            Item(name = "Crayon de couleur", category = "Divers"),
            Item(name = "Feutres", category = "Divers"),
            Item(name = "Surligneur", category = "Divers"),
            Item(name = "Gomme", category = "Divers"),
            Item(name = "Taille-crayon", category = "Divers"),
            Item(name = "Règle", category = "Divers"),
            Item(name = "Cahier", category = "Divers"),
            Item(name = "Bloc-notes", category = "Divers"),
            Item(name = "Carnet", category = "Divers"),
            Item(name = "Classeur", category = "Divers"),
            Item(name = "Trousse", category = "Divers"),
            Item(name = "Ciseaux", category = "Divers"),
            Item(name = "Agrafeuse", category = "Divers"),
            Item(name = "Pâte à modeler", category = "Divers"),
            Item(name = "Craie", category = "Divers"),

            Item(name = "Montre", category = "Divers"),
            Item(name = "Ceinture", category = "Divers"),
            Item(name = "Lunettes de soleil", category = "Divers"),
            Item(name = "Chapeau", category = "Divers"),
            Item(name = "Casquette", category = "Divers"),
            Item(name = "Écharpe", category = "Divers"),
            Item(name = "Foulard", category = "Divers"),
            Item(name = "Bandeau", category = "Divers"),
            Item(name = "Gants", category = "Divers"),
            Item(name = "Bonnet", category = "Divers"),
            Item(name = "Parapluie", category = "Divers"),

            Item(name = "Sac à main", category = "Divers"),
            Item(name = "Sac à dos", category = "Divers"),
            Item(name = "Porte-monnaie", category = "Divers"),
            Item(name = "Porte-clés", category = "Divers"),
            Item(name = "Bijoux fantaisie", category = "Divers"),
            Item(name = "Ruban adhésif", category = "Divers"),
            Item(name = "Fil de couture", category = "Divers"),
            Item(name = "Aiguilles", category = "Divers"),
            Item(name = "Élastiques", category = "Divers"),
        )
    }

    // Upsert by name: each starter item is looked up by its name and then either inserted or has
    // its category corrected. Rows are never deleted here, so items removed from a list in a later
    // version, or items seeded earlier in the other language, stay in the table. Items are
    // processed one by one, so the number of DAO calls grows with the list length.
    for (item in starterItems) {
        // Marks the starter item as predefined before it is inserted, so the stored row carries
        // userDefined = false. That flag is what the update branch checks on later passes, which
        // lets a future version move predefined items between categories while leaving
        // user-created items alone.
        item.userDefined = false
        // The lookup uses the exact name string, so "Eggs" and "Œufs" are distinct rows. If the
        // query sees rows inserted earlier in this same loop, a name repeated in the list takes
        // the update branch instead of producing a second row.
        val existing = itemDao.getItemByName(item.name)
        // A null result means no row has this name yet; any row found, whether predefined or
        // user-defined, keeps the new item from being inserted.
        if (existing == null) {
            // Inserted as built in the list, with the list's category and userDefined already set
            // to false by the assignment above.
            itemDao.insert(item)
        } else if (existing.category != item.category && !existing.userDefined) {
            // Reached only when a row exists, its category differs and it was not created by the
            // user; copy keeps the existing row's other fields and changes just the category.
            // Example: if "Eggs" was first inserted under "Grocery" earlier in this pass, its
            // later "Fresh products" entry lands here and the row ends up in "Fresh products". A
            // user-defined row with the same name, or a row whose category already matches, is
            // left untouched.
            itemDao.update(existing.copy(category = item.category))
        }
    }
    // Written only after every item has been processed, so if a DAO call throws mid-loop the
    // version is not recorded and the next call repeats the pass; items inserted before the
    // failure are then found by name and take the update or no-op path instead of being inserted
    // again. The next unforced call compares its constant against whatever this insert stores.
    metadataDao.insert(Metadata("predefined_version", predefinedVersion))
}

// The seeded lists name ListItem's icon, recommend and protected iconName, isMarket and isProtected.
private fun ListItem(name: String, iconName: String, isMarket: Boolean = false, isProtected: Boolean = false) =
    ListItem(name = name, icon = iconName, recommend = isMarket, protected = isProtected)

// Seeds the default shopping lists for a country and language.
suspend fun populateDefaultLists(
    dao: ListItemDao, 
    countryCode: String, 
    languageCode: String,
    withMiantsena: Boolean = true,
    withStores: Boolean = false
) {
    // Collects every row to insert so the whole set reaches the DAO in one insertAll call at the
    // end. The order of this list is the insertion order, with the store entries first and the
    // main list last.
    val stores = mutableListOf<ListItem>()
    
    // Country-specific stores or General ones
    if (withStores) {
        // Exact, case-sensitive match on the code passed in from populateDatabase, which comes
        // from the network reply or from the locale. Only four codes have dedicated store sets;
        // any other value, including a lower-case code, goes to the else branch and receives the
        // generic shop types in the user's language.
        when (countryCode) {
            "MG" -> {
            // Each country set has ten entries, all built through the private helper above with
            // isMarket = true, so every one is stored with recommend set and protected left false.
            // The helper chooses the icon string stored in the icon field; nothing here checks
            // that a drawable with that name exists.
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
                // Same shape as the other country sets: ten recommended store entries whose icon
                // strings are stored as given. The helper maps iconName to icon and isMarket to
                // recommend, so changing a flag name here means changing the helper too.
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
                // Several names and icon strings are shared with the United States set, so one
                // icon string can appear under more than one country, and an icon resource serves
                // every set that names it.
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
                // Selected only by the country code; languageCode plays no part in the country
                // branches, so a user with French as their language but located elsewhere gets
                // that country's set, or the generic one, while an English-language user located
                // here gets this set.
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
                     // Fallback when stores are on but the country has no dedicated set: eight
                     // generic shop types in French, each with a generic icon string and flagged
                     // as recommended. These entries repeat the French block used when stores are
                     // off, so an edit to one should be mirrored in the other to keep both paths
                     // seeding the same lists.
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
                     // English counterpart of the same fallback, used for every languageCode other
                     // than "fr". Its eight entries line up one-to-one with the French ones and
                     // share their icon strings, so the two languages differ only in display
                     // names.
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
             // Store display turned off: the same eight generic French entries as the fallback,
             // still flagged as recommended. Example: withStores = false and languageCode = "fr"
             // give eight rows here, plus the main list when withMiantsena is true, regardless of
             // the country code.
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
            // Generic English entries used when store display is off and the language is anything
            // other than "fr"; identical to the English fallback inside the country switch.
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

    // The main list is built even when withMiantsena is false, but in that case it is simply never
    // added to the rows sent to the DAO.
    val mainList = if (languageCode == "fr") {
        // isProtected = true reaches the protected field through the helper, while recommend stays
        // false; this is the only entry seeded with protected set, which separates it from every
        // store row.
        ListItem(name = "Ma liste de courses", iconName = "icon_miantsena", isProtected = true)
    } else {
        // English counterpart with the same icon string and the same protection; only the name
        // differs between the two languages.
        ListItem(name = "Grocery List", iconName = "icon_miantsena", isProtected = true)
    }
    
    // The main list goes after the stores
    if (withMiantsena) {
        // Added after the stores, so it is last in the list passed to insertAll. Row counts: a
        // country set gives 10 + 1 = 11 rows and a generic set 8 + 1 = 9; with withMiantsena false
        // they are 10 and 8.
        stores.add(mainList)
    }
    
    // One batch insert of all collected rows. This function does not check for lists already
    // present in the table, so what happens when it runs more than once depends on how insertAll
    // handles rows that repeat existing ones.
    dao.insertAll(stores)
}
