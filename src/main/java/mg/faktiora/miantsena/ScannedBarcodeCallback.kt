/*
 * Builds the scanner callback that passes each barcode's raw value to the catalog lookup.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * A null rawValue is ignored; the lookup runs on Dispatchers.IO in the fragment's lifecycleScope,
 * which cancels it when the fragment is destroyed.
 */
fun scannedBarcodeCallback(
    fragment: ProductDatabaseFragment,
    barcodeText: EditText
): (Barcode) -> Unit = { result ->
    val barcode = result.rawValue

    barcode?.let { scannedBarcode ->
        fragment.lifecycleScope.launch(context = Dispatchers.IO) {
            lookupScannedBarcode(
                fragment = fragment,
                barcodeText = barcodeText,
                scannedBarcode = scannedBarcode
            )
        }
    }
}
