/*
 * Turns a scanner result into a catalog check by launching the barcode lookup on the fragment's
 * lifecycle scope with the IO dispatcher.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowAddProductDialogScanResult(
    private val fragment: ProductDatabaseFragment,
    private val barcodeText: EditText
) : (Barcode) -> Unit {
    override fun invoke(result: Barcode) {
        // Barcodes whose raw value is null are ignored and launch nothing.
        result.rawValue?.let { scannedBarcode ->
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                ShowAddProductDialogBarcodeScan(
                    fragment,
                    scannedBarcode,
                    barcodeText
                ).invoke()
            }
        }
    }
}
