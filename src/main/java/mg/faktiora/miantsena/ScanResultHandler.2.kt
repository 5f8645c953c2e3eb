package mg.faktiora.miantsena

import X5.a_2
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import kotlinx.coroutines.launch

private class ScanResultHandler(
    private val fragment: HomeFragment
) : (a_2) -> Unit {

    override operator fun invoke(result: a_2) {
        // A scan without text is ignored and leaves the dialog open.
        val text = (result.a.b as zzoz).zzm() ?: return
        val dialog = fragment.dialog
        dialog.dismiss()
        fragment.lifecycleScope.launch {
            JoinScannedListTask(fragment, text).run()
        }
    }
}
