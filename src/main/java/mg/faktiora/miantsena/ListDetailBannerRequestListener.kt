package mg.faktiora.miantsena

import I1.a_2
import K1.u_2
import Z1.e_2
import a2.d_2
import android.graphics.drawable.Drawable
import android.widget.ImageView

class ListDetailBannerRequestListener(
    private val imageView: ImageView
) : e_2<Drawable> {

    override fun onLoadFailed(
        e: u_2?,
        model: Any?,
        target: d_2<Drawable?>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: d_2<Drawable?>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // Relayout is requested only for a drawable with positive intrinsic width and height. A
        // null or sizeless result leaves the layout as it is.
        resource?.let {
            if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) {
                imageView.requestLayout()
            }
        }
        return false
    }
}
