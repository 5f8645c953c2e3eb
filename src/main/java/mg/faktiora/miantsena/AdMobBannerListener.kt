/*
 * Logs AdMob banner load failures with the error message under the "AdMob" tag; a successful load
 * only runs the base-class handler.
 */
package mg.faktiora.miantsena

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdMobBannerListener : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        // Pub chargée avec succès
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("AdMob", "Échec du chargement de la pub : ${adError.message}")
    }
}
