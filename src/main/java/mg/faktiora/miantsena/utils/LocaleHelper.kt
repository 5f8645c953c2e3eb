package mg.faktiora.miantsena.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app language chosen in the settings, keeping the device's country.
 */
object LocaleHelper {
    fun setLocale(context: Context, lang: String): Context {
        // The default locale also changes, so Constants and the FAQ follow the app language.
        val locale = Locale(lang, Locale.getDefault().country)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
