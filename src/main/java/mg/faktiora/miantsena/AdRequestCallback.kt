/*
 * Handles the reply to an ad request by parsing a successful, non-blank body into an AdResponse
 * with the activity's Gson. On the UI thread it then decides whether to show the ad and, if so,
 * fills the dialog_info step with a title, HTML text and image. The ad is skipped when it is older
 * than expiringAdDelay, has id 0 or a blank image URL, or was the last one shown less than 24
 * hours ago. Glide loads the image with a listener that receives the ad id, image view and close
 * button. Tapping the image opens the ad URL in WebViewActivity.
 */
package mg.faktiora.miantsena

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.IOException
import mg.faktiora.miantsena.model.AdResponse

/**
 * For example, with currentTime 1000, currentAdDate 400 and expiringAdDelay 500, the age is 600,
 * which exceeds 500, so the ad is dropped.
 */
class AdRequestCallback(
    private val activity: ListDetailActivity,
    private val currentTime: Long,
    private val expiringAdDelay: Int
) : Callback {

    /**
     * Network failures are only logged, so no dialog appears and nothing is retried.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        // Stops before any view work when the activity is going away, because its dialog and views
        // are no longer usable.
        if (activity.isFinishing || activity.isDestroyed) return
        if (!response.isSuccessful) {
            Log.e("AdRequest", "Erreur HTTP : ${response.code}")
            // The body is never read on this path, so the response is closed here.
            response.close()
            return
        }

        // A missing or blank body is treated as invalid
        val responseBody = response.body?.string()?.takeIf { !it.isBlank() } ?: run {
            Log.e("AdRequest", "Réponse vide ou invalide")
            return
        }

        try {
            // Parsing runs on the OkHttp callback thread. The catch below covers only parsing,
            // because the runOnUiThread block runs later on the main thread, outside this try.
            val adResponse = activity.gson.fromJson(responseBody, AdResponse::class.java) as AdResponse
            activity.runOnUiThread {
                val currentAdIdValue = adResponse.currentAdId
                val currentAdDateValue = adResponse.currentAdDate
                val currentAdTextValue = adResponse.currentAdText
                val currentAdImageUrl = adResponse.currentAdImage
                val currentAdUrl = adResponse.currentAdUrl

                if ((currentTime - currentAdDateValue) > expiringAdDelay) return@runOnUiThread
                // An id of 0 or a blank image URL means there is nothing to display.
                if (currentAdIdValue == 0 || currentAdImageUrl.isBlank()) return@runOnUiThread
                // The ad last shown (recorded by ListDetailFullscreenRequestListener) is not shown again within a day.
                if (currentAdIdValue == activity.prefs.getInt("last_fullscreen_ad_id", 0) &&
                    System.currentTimeMillis() - activity.prefs.getLong("last_fullscreen_ad_time", 0L) < 24 * 3600 * 1000L
                ) return@runOnUiThread

                val adView = activity.showStep(R.layout.dialog_info)
                val dialogTitle = adView.findViewById<TextView>(R.id.dialog_title)
                val dialogImage = adView.findViewById<ImageView>(R.id.dialog_image)
                val dialogTextView = adView.findViewById<TextView>(R.id.dialog_text)
                val dialogBtnClose = adView.findViewById<ImageButton>(R.id.btn_close)
                val dialogBtnOk = adView.findViewById<Button>(R.id.btn_ok)

                dialogTitle.setText(activity.getString(R.string.advertisement))
                dialogImage.setVisibility(View.VISIBLE)

                val adText = currentAdTextValue
                // API 24 and above use FROM_HTML_MODE_LEGACY; older versions fall back to the
                // one-argument form.
                dialogTextView.setText(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(adText, Html.FROM_HTML_MODE_LEGACY)
                    else
                        @Suppress("DEPRECATION")
                        Html.fromHtml(adText)
                )

                // The activity is checked again because Glide refuses to start a load for a
                // destroyed activity.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    Glide.with(activity).asDrawable()
                        .load(currentAdImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .error(ColorDrawable(Color.TRANSPARENT))
                        .listener(ListDetailFullscreenRequestListener(activity, currentAdIdValue, dialogImage, dialogBtnClose))
                        .into(dialogImage)
                }

                // The URL is captured now; a blank URL makes the tap do nothing.
                dialogImage.setOnClickListener { onFullscreenAdClick(currentAdUrl, activity) }
                dialogBtnClose.setOnClickListener { activity.dialog.dismiss() }
                // The OK button is hidden, so the close button is the only way to dismiss the ad.
                dialogBtnOk.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
        }
    }

    companion object {
        /**
         * Passes the URL to WebViewActivity under the extra key "URL".
         */
        fun onFullscreenAdClick(currentAdUrl: String, activity: ListDetailActivity) {
            if (!currentAdUrl.isBlank()) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("URL", currentAdUrl)
                activity.startActivity(intent)
            }
        }
    }
}
