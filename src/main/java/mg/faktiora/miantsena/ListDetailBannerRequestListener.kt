/*
 * Glide listener for the banner image. After a successful load with a positive intrinsic width and
 * height, it asks the ImageView to run layout again so the view can resize to the image.
 */
package mg.faktiora.miantsena

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import android.widget.ImageView

class ListDetailBannerRequestListener(
    private val imageView: ImageView
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        resource?.let {
            if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                imageView.requestLayout()
            }
        }
        // Returning false lets Glide set the resource or error drawable on the target itself.
        return false
    }
}
