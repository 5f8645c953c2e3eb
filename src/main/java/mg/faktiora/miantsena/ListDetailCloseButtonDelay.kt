/*
 * Shows the given close button after a three-second coroutine delay.
 */
package mg.faktiora.miantsena

import android.view.View
import android.widget.ImageButton
import kotlinx.coroutines.delay

suspend fun showCloseButtonAfterDelay(btnClose: ImageButton) {
    delay(3000L)
    btnClose.visibility = View.VISIBLE
}
