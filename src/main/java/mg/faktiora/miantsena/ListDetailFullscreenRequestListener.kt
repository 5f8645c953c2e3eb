/*
 * Glide listener for the fullscreen ad dialog image. On failure it dismisses the activity's
 * dialog. On success it records the display time and ad id in the activity's preferences, lays the
 * image out again when its size is known, and reveals the close button three seconds later.
 */
package mg.faktiora.miantsena

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ListDetailFullscreenRequestListener(
    private val activity: ListDetailActivity,
    private val currentAdId: Int,
    private val dialogImage: ImageView,
    private val btnClose: ImageButton
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean {
        activity.dialog.dismiss()
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Sauvegarde de l'ID de la pub plein écran déjà affichée
        activity.prefs.edit {
            // These values are saved on every successful load, before the size check and
            // regardless of its result.
            putLong("last_fullscreen_ad_time", System.currentTimeMillis())
            putInt("last_fullscreen_ad_id", currentAdId)
        }

        resource?.let {
            if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                dialogImage.requestLayout()
            }
        }

        // Launched in the activity's lifecycleScope, so the delay is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            showCloseButtonAfterDelay(btnClose)
        }

        return false
    }
}
