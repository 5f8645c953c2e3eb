package mg.faktiora.miantsena

import android.content.Context
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.database.MiantsenaDatabase
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun populateDatabase(context: Context) {
    val db = MiantsenaDatabase.getInstance(context)
    val listItemDao = db.listItemDao()
    val itemDao = db.itemDao()
    val metadataDao = db.metadataDao()

    var country = Locale.getDefault().country
    val prefs = context.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    // getString returns a nullable type, hence the second "en" fallback.
    val lang = prefs.getString("language", "en") ?: "en"
    val showSupermarkets = prefs.getBoolean("popular_supermarkets", true)

    // Try to detect the country over the network; the locale's country is kept on failure
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()
    val request = Request.Builder()
        .url("https://country-service.example/ip.php?code=YOUR_API_CODE")
        .build()
    try {
        // execute() blocks the thread, so the call runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val upstreamCountry = response.body?.string()
                // A null or empty body keeps the locale country, and preferences stay unchanged.
                if (!upstreamCountry.isNullOrEmpty()) {
                    country = upstreamCountry
                    prefs.edit().putString("country", country).apply()
                }
            }
        }
    } catch (e: Exception) {
    }

    // Runs after detection, so default lists use the fetched country when one arrived.
    populateDefaultLists(listItemDao, country, lang, true, showSupermarkets)
    populateDefaultItems(itemDao, metadataDao, lang)
}
