package mg.faktiora.miantsena

import A7.d_2
import A7.e_2
import A7.z_2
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
import com.bumptech.glide.b_2
import com.bumptech.glide.l_2
import com.google.android.material.datepicker.w_2
import java.io.IOException
import mg.faktiora.miantsena.model.AdResponse

/**
 * Shows the ad dialog only when the ad is recent enough and has both a non-zero id and a non-blank
 * image URL.
 */
class AdRequestCallback(
    private val activity: ListDetailActivity,
    private val currentTime: Long,
    private val expiringAdDelay: Int
) : e_2 {

    override fun onFailure(call: d_2, e: IOException) {
        Log.e("AdRequest", "Erreur réseau : ${e.message}")
    }

    override fun onResponse(call: d_2, response: z_2) {
        // The response can arrive after the screen has closed, so nothing is parsed or shown then.
        if (activity.isFinishing || activity.isDestroyed) return
        if (!response.c()) {
            Log.e("AdRequest", "Erreur HTTP : ${response.d}")
            return
        }

        // A missing or blank body is treated as invalid
        val responseBody = response.u?.g()?.takeIf { !o7.m_2.G(it) } ?: run {
            Log.e("AdRequest", "Réponse vide ou invalide")
            return
        }

        try {
            // The try only covers parsing and posting. The UI block runs later on the main thread,
            // so exceptions thrown inside it are not caught here.
            val adResponse = activity.gson.a(responseBody) as AdResponse
            activity.runOnUiThread {
                val currentAdIdValue = adResponse.currentAdId
                val currentAdDateValue = adResponse.currentAdDate
                val currentAdTextValue = adResponse.currentAdText
                val currentAdImageUrl = adResponse.currentAdImage
                val currentAdUrl = adResponse.currentAdUrl

                // Both values must use the same time unit. For example, with currentTime 1000,
                // date 900 and delay 60, the age is 100, which exceeds 60, so the ad is skipped.
                if ((currentTime - currentAdDateValue) > expiringAdDelay) return@runOnUiThread
                // An id of 0 or a blank image URL means there is no ad to show.
                if (currentAdIdValue == 0 || o7.m_2.G(currentAdImageUrl)) return@runOnUiThread

                val adView = activity.showStep(AppResources.layout.dialog_info)
                val dialogTitle = adView.findViewById<TextView>(AppResources.id.dialog_title)
                val dialogImage = adView.findViewById<ImageView>(AppResources.id.dialog_image)
                val dialogTextView = adView.findViewById<TextView>(AppResources.id.dialog_text)
                val dialogBtnClose = adView.findViewById<ImageButton>(AppResources.id.btn_close)
                val dialogBtnOk = adView.findViewById<Button>(AppResources.id.btn_ok)

                dialogTitle.setText(activity.getString(AppResources.string.advertisement))
                dialogImage.setVisibility(View.VISIBLE)

                val adText = currentAdTextValue
                dialogTextView.setText(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        w_2.j(adText)
                    else
                        @Suppress("DEPRECATION")
                        Html.fromHtml(adText)
                )

                // This is checked again because the activity may have closed between the response
                // and this UI run.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val requestManager = b_2.b(activity).c(activity)
                    l_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                        .x(currentAdImageUrl)
                        .d(K1.l_2.b)
                        .m(false)
                        .e(ColorDrawable(Color.TRANSPARENT))
                        .w(AdImageTarget(activity, currentAdIdValue, dialogImage, dialogBtnClose))
                        .v(dialogImage)
                }

                // Tapping the image opens the ad link only when a URL is present.
                dialogImage.setOnClickListener {
                    if (!o7.m_2.G(currentAdUrl)) {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("URL", currentAdUrl)
                        activity.startActivity(intent)
                    }
                }
                dialogBtnClose.setOnClickListener { activity.dialog.dismiss() }
                // With OK hidden, the close button is the only control that dismisses the dialog.
                dialogBtnOk.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            Log.e("AdRequest", "Erreur de parsing JSON : ${e.message}")
        }
    }
}
