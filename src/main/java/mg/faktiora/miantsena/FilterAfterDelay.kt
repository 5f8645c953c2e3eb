/*
 * Waits 150 ms, then filters by the typed text within the current category; it does nothing when
 * no category is set.
 */
package mg.faktiora.miantsena

import android.text.Editable
import kotlinx.coroutines.delay

internal suspend fun ProductDatabaseFragment.filterAfterDelay(s: Editable?) {
        delay(150)
        actualCategory?.let { filterList(s.toString(), it) }
    }
