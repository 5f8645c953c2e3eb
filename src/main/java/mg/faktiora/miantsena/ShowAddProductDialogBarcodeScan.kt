/*
 * Checks a scanned barcode against the item table. Back on the main thread, it either shows a
 * snackbar saying the barcode is already in the catalog or writes the barcode into the field.
 */
package mg.faktiora.miantsena

import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowAddProductDialogBarcodeScan(
    private val fragment: ProductDatabaseFragment,
    private val scannedBarcode: String,
    private val barcodeText: EditText
){
    suspend operator fun invoke() {
        // The lookup runs on the caller's dispatcher, which is the IO dispatcher when this is
        // launched from the scan handler.
        val existingItem = fragment.database.itemDao().getItemByBarcode(scannedBarcode)
        // UI updates go back to the main thread
        withContext(Dispatchers.Main) {
            if (existingItem != null) {
                fragment.showSnackbarWithMargin(
                    fragment.requireView(),
                    fragment.getString(R.string.barcode_exists_in_catalog),
                    Snackbar.LENGTH_SHORT
                )
            } else {
                barcodeText.setText(scannedBarcode)
            }
        }
    }
}
