/*
 * Logs AdMob banner load failures with the error message; a successful load only runs the
 * base-class handler.
 */
package mg.faktiora.miantsena

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ListDetailAdMobListener : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("AdMob", "Échec du chargement de la pub : ${adError.message}")
    }
}
