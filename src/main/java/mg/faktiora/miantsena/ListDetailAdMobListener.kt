package mg.faktiora.miantsena

import android.util.Log
import u2.c_2
import u2.m_2

class ListDetailAdMobListener : c_2() {
    override fun onAdLoaded() {
        super.onAdLoaded()

    }

    /**
     * This only logs the failure. No other banner is tried from here.
     */
    override fun onAdFailedToLoad(adError: m_2) {
        Log.e("AdMob", "Échec du chargement de la pub : ${adError.b}")
    }
}
