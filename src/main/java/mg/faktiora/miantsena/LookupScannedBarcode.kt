/*
 * Checks a scanned barcode against the catalog and fills the barcode field only when no item has
 * that barcode yet.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun lookupScannedBarcode(
    fragment: ProductDatabaseFragment,
    barcodeText: EditText,
    scannedBarcode: String
) {
    // The query runs in the caller's context; only the UI updates below switch to the main
    // dispatcher.
    val result = fragment.database.itemDao().getItemByBarcode(barcode = scannedBarcode)

    withContext(Dispatchers.Main) {
        if (result != null) {
            fragment.showSnackbarWithMargin(
                view = fragment.requireView(),
                message = fragment.getString(R.string.barcode_exists_in_catalog),
                duration = Snackbar.LENGTH_SHORT
            )
        } else {
            barcodeText.setText(scannedBarcode)
        }
    }
}
