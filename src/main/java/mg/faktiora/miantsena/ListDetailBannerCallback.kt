/*
 * Handles the HTTP response for a custom banner ad. On a network, HTTP, empty-body or JSON error
 * it falls back to the AdMob banner. Otherwise it loads the ad image into the banner view with
 * Glide and, on tap, opens the click URL in WebViewActivity. OkHttp calls it off the main thread,
 * so every view change is posted with runOnUiThread.
 */
package mg.faktiora.miantsena

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import mg.faktiora.miantsena.model.AdResponse
import java.io.IOException

class ListDetailBannerCallback(
    private val activity: ListDetailActivity,
    private val imageView: ImageView
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
        activity.runOnUiThread { activity.loadAdMobBanner() }
    }

    override fun onResponse(call: Call, response: Response) {
        // Stops early when the screen is closing, so no fallback banner is loaded for an activity
        // that is going away.
        if (activity.isFinishing || activity.isDestroyed) return

        if (!response.isSuccessful) {
            Log.e("AdRequest", "Erreur HTTP : ${response.code}")
            activity.runOnUiThread { activity.loadAdMobBanner() }
            return
        }

        // string() reads the whole body once; a null body becomes null and takes the
        // empty-response branch.
        val responseBody = response.body?.string()
        if (responseBody.isNullOrBlank()) {
            Log.e("AdRequest", "Réponse vide ou invalide. URL: ")
            activity.runOnUiThread { activity.loadAdMobBanner() }
            return
        }

        try {
            // A malformed body throws here and is caught below, which triggers the AdMob fallback.
            val adResponse = activity.gson.fromJson(responseBody, AdResponse::class.java) as AdResponse

            activity.runOnUiThread {
                val imageUrl = adResponse.currentAdImage
                val clickUrl = adResponse.currentAdUrl

                // Both the image and click URLs must be non-empty; otherwise the AdMob banner is
                // shown instead.
                if (imageUrl.length > 0 && clickUrl.length > 0) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val requestManager: RequestManager = Glide.with(activity)
                        requestManager.asDrawable()
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .error(ColorDrawable(Color.TRANSPARENT))
                            .listener(ListDetailBannerRequestListener(imageView))
                            .into(imageView)
                    }

                    imageView.setOnClickListener { onBannerClick(clickUrl, activity) }
                } else {
                    activity.loadAdMobBanner()
                }
            }

        } catch (e: Exception) {
            Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
            activity.runOnUiThread { activity.loadAdMobBanner() }
        }
    }

    companion object {
        /**
         * Opens the URL in WebViewActivity under the "URL" extra; blank URLs are ignored.
         */
        fun onBannerClick(clickUrl: String, activity: ListDetailActivity) {
            if (!clickUrl.isBlank()) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("URL", clickUrl)
                activity.startActivity(intent)
            }
        }
    }
}
