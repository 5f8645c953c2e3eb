/*
 * Handles a scanned barcode. When its raw value is present, it is copied into the optional cloudId
 * field, the fragment's dialog is dismissed, and joining runs in a coroutine on the fragment's
 * lifecycle scope. A barcode without a raw value is ignored.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.mlkit.vision.barcode.common.Barcode

internal class ScanResultHandler(
    private val cloudId: EditText?,
    private val fragment: HomeFragment
) : (Barcode) -> Unit {
    constructor(fragment: HomeFragment) : this(null, fragment)

    override fun invoke(result: Barcode) {
        val scannedText = result.rawValue
        scannedText?.let {
            cloudId?.setText(it)
            fragment.dialog.dismiss()
            fragment.lifecycleScope.launch {
                fragment.joinScannedList(it)
            }
        }
    }
}
