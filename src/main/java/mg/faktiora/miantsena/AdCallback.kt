/*
 * Fetches an ad and shows it on the fragment's cover image. AdCallback checks the HTTP result,
 * parses the JSON body into an AdResponse with the fragment's Gson, and hands it to
 * handleAdResponse on the UI thread. handleAdResponse loads the image with Glide, hides the cover
 * if loading fails, and opens the target URL in WebViewActivity on click. Network, HTTP and
 * parsing failures are only logged and do not touch the cover.
 */
package mg.faktiora.miantsena

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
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

internal class AdCallback(private val fragment: HomeFragment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
    }

    /**
     * OkHttp runs this callback off the main thread, so the UI work is posted with runOnUiThread
     * below.
     */
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            Log.e("AdRequest", "Erreur HTTP : ${response.code}")
            response.close()
            return
        }

        // string() reads the whole body at once. A missing body gives null, which the blank check
        // below rejects.
        val responseBody = response.body?.string()

        if (responseBody.isNullOrBlank()) {
            Log.e("AdRequest", "Réponse vide ou invalide")
            return
        }

        try {
            val adResponse = fragment.gson.fromJson(responseBody, AdResponse::class.java)
            // requireActivity throws if the fragment is detached when the response arrives. That
            // exception is caught and logged like a parse error.
            fragment.requireActivity().runOnUiThread {
                fragment.handleAdResponse(adResponse)
            }
        } catch (e: Exception) {
            Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
        }
    }
}
fun HomeFragment.handleAdResponse(response: AdResponse) {
    val imageUrl = response.currentAdImage
    val targetUrl = response.currentAdUrl

    // The cover is shown before loading starts, and onLoadFailed hides it again.
    coverImage.visibility = View.VISIBLE

    Glide.with(this)
        .load(imageUrl)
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
                coverImage.visibility = View.GONE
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
                    if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                        coverImage.requestLayout()
                    }
                }
                // The click listener is attached only after a successful load, so a cover whose
                // image failed never opens the target URL.
                coverImage.setOnClickListener {
                    onCoverClick(targetUrl)
                }
                return false
            }
        })
        .into(coverImage)
}
private fun HomeFragment.onCoverClick(url: String) {
    // A blank URL makes the click do nothing.
    if (!url.isBlank()) {
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("URL", url)
        startActivity(intent)
    }
}
