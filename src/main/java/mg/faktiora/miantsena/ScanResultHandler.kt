package mg.faktiora.miantsena

import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import kotlinx.coroutines.launch
import X5.a_2

private class ScanResultHandler(
    private val cloudId: EditText,
    private val fragment: HomeFragment
) : (a_2) -> Unit {
    override fun invoke(result: a_2) {
        val scannedText = (result.a.b as zzoz).zzm()
        // A null scan result does nothing and leaves the dialog open.
        scannedText?.let {
            cloudId.setText(it)
            fragment.dialog.dismiss()
            // The fragment's lifecycleScope cancels the join if the fragment is destroyed.
            fragment.lifecycleScope.launch {
                fragment.joinScannedList(it)
            }
        }
    }
}
