package mg.faktiora.miantsena

import A7.d_2
import A7.e_2
import A7.z_2
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.b_2
import com.bumptech.glide.l_2
import com.bumptech.glide.n_2
import mg.faktiora.miantsena.model.AdResponse
import java.io.IOException

class ListDetailBannerCallback(
    private val activity: ListDetailActivity,
    private val imageView: ImageView
) : e_2 {

    /**
     * Every failure path falls back to the AdMob banner, posted with runOnUiThread. Unlike
     * onResponse, this path does not check whether the activity is finishing.
     */
    override fun onFailure(call: d_2, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
        activity.runOnUiThread { activity.loadAdMobBanner() }
    }

    override fun onResponse(call: d_2, response: z_2) {
        // Skip everything, even the fallback, once the activity is going away.
        if (activity.isFinishing || activity.isDestroyed) return

        if (!response.c()) {
            Log.e("AdRequest", "Erreur HTTP : ${response.d}")
            activity.runOnUiThread { activity.loadAdMobBanner() }
            return
        }

        val responseBody = response.u?.g()
        // A null body and a blank body are both treated as empty.
        if (responseBody.isNullOrBlank()) {
            Log.e("AdRequest", "Réponse vide ou invalide. URL: ")
            activity.runOnUiThread { activity.loadAdMobBanner() }
            return
        }

        try {
            // A body that cannot be parsed or cast lands in the catch below.
            val adResponse = activity.gson.a(responseBody) as AdResponse

            activity.runOnUiThread {
                val imageUrl = adResponse.currentAdImage
                val clickUrl = adResponse.currentAdUrl

                // Both URLs must be non-empty, or the AdMob banner is used instead.
                if (imageUrl.length > 0 && clickUrl.length > 0) {
                    // Check again, because the activity may have finished between posting and
                    // running this block.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val requestManager: n_2 = b_2.b(activity).c(activity)
                        l_2<Drawable>(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                            .x(imageUrl)
                            .d(K1.l_2.b)
                            .m(false)
                            .e(ColorDrawable(Color.TRANSPARENT))
                            .w(ListDetailBannerRequestListener(imageView))
                            .v(imageView)
                    }

                    // The click handler is set even when the image load is skipped.
                    imageView.setOnClickListener {
                        if (!clickUrl.isBlank()) {
                            val intent = Intent(activity, WebViewActivity::class.java)
                            intent.putExtra("URL", clickUrl)
                            activity.startActivity(intent)
                        }
                    }
                } else {
                    activity.loadAdMobBanner()
                }
            }

        } catch (e: Exception) {
            // Exceptions thrown later inside the posted UI block are not caught here.
            Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
            activity.runOnUiThread { activity.loadAdMobBanner() }
        }
    }
}
