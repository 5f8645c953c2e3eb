/*
 * Waits 250 ms without blocking the calling thread, then sets the fragment's isDefaultLabel flag
 * to true.
 */
package mg.faktiora.miantsena

import kotlinx.coroutines.delay

internal class IconSelectDelayTask(
    private val fragment: HomeFragment
) {
    suspend fun run() {
        delay(250L)
        fragment.isDefaultLabel = true
    }
}
