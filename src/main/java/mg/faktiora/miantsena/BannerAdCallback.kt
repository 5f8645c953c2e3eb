/*
 * Handles the answer to a custom banner request. A successful body is parsed into an AdResponse
 * with the fragment's Gson and shown in the ImageView through Glide, and a tap on the image opens
 * the ad URL in WebViewActivity. A network error, an HTTP error status, an empty body or a parse
 * error each fall back to the fragment's AdMob banner. OkHttp calls these methods off the main
 * thread, so every view change is posted to the activity's UI thread.
 */
package mg.faktiora.miantsena

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import mg.faktiora.miantsena.model.AdResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback for the custom banner request. Every failure path falls back to the AdMob
 * banner on the UI thread, unless the page has closed meanwhile.
 */
class BannerAdCallback(
    private val fragment: ProductDatabaseFragment,
    private val imageView: ImageView,
) : Callback {

    /**
     * Reached when no HTTP response arrived at all, for example on a lost connection or a timeout.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
        fragment.activity?.runOnUiThread { fallbackToAdMobOnFailure(fragment) }
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            Log.e("AdRequest", "Erreur HTTP : ${response.code}")
            // The body is never read on this path, so closing the response here releases its
            // connection.
            response.close()
            fragment.activity?.runOnUiThread { fallbackToAdMobOnInvalidResponse(fragment) }
            return
        }

        // string() reads the whole body and closes it; it can be read only once.
        val responseBodyString = response.body?.string()
        if (responseBodyString.isNullOrBlank()) {
            Log.e("AdRequest", "Réponse vide ou invalide")
            fragment.activity?.runOnUiThread { fallbackToAdMobOnEmptyResponse(fragment) }
            return
        } else {
            // The try covers only parsing and posting; errors in the Glide load that runs later on
            // the UI thread are not caught here.
            try {
                val adResponse = fragment.gson.fromJson(responseBodyString, AdResponse::class.java)
                fragment.activity
                    ?.runOnUiThread { showBannerAd(adResponse, fragment, imageView) }
            } catch (e: Exception) {
                Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
                fragment.activity?.runOnUiThread { fallbackToAdMobOnParseError(fragment) }
            }
        }
    }

    /**
     * All four fallbacks call the same loadAdMobBanner; only their names tell the cause apart.
     */
    companion object {
        private fun fallbackToAdMobOnFailure(fragment: ProductDatabaseFragment) {
            fragment.loadAdMobBanner()
        }

        private fun fallbackToAdMobOnInvalidResponse(fragment: ProductDatabaseFragment) {
            fragment.loadAdMobBanner()
        }

        private fun fallbackToAdMobOnParseError(fragment: ProductDatabaseFragment) {
            fragment.loadAdMobBanner()
        }

        private fun fallbackToAdMobOnEmptyResponse(fragment: ProductDatabaseFragment) {
            fragment.loadAdMobBanner()
        }

        private fun showBannerAd(
            adResponse: AdResponse,
            fragment: ProductDatabaseFragment,
            imageView: ImageView
        ) {
            val currentAdImage = adResponse.currentAdImage
            val currentAdUrl = adResponse.currentAdUrl

            // Both fields must be non-empty: an image with an empty URL, for example, shows AdMob
            // instead.
            if (currentAdImage.isNotEmpty() && currentAdUrl.isNotEmpty()) {
                // The image is never stored in the disk cache, so each request refetches it, but
                // the memory cache stays on.
                Glide.with(fragment)
                    .load(currentAdImage)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide run its default failure handling; no
                            // AdMob fallback happens when the image fails.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            resource?.let {
                                val width = it.intrinsicWidth
                                val height = it.intrinsicHeight
                                // A re-layout is requested only for a drawable with a real size,
                                // so the view can re-measure to fit the image.
                                if (width > 0 && height > 0) {
                                    imageView.requestLayout()
                                }
                            }
                            return false
                        }
                    })
                    .into(imageView)

                // The click handler is set as soon as the load starts, so taps work even before
                // the image arrives.
                imageView.setOnClickListener { openAdUrl(currentAdUrl, fragment, imageView) }
            } else {
                // Si l'image ou l'URL n'est pas valide, on affiche Google AdMob
                fallbackToAdMobOnInvalidResponse(fragment)
            }
        }

        private fun openAdUrl(currentAdUrl: String, fragment: ProductDatabaseFragment, view: View) {
            if (!currentAdUrl.isBlank()) {
                val intent = Intent(fragment.requireContext(), WebViewActivity::class.java)
                // WebViewActivity must read the address under this same "URL" key.
                intent.putExtra("URL", currentAdUrl)
                fragment.startActivity(intent)
            }
        }
    }
}
