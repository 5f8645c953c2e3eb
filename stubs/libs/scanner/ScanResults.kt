/*
 * Stand-in declarations for the invented package scanner, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package scanner

import barcode.ScannedBarcode

object ScanResults {
    fun deliver(barcode: ScannedBarcode?, errorCode: Int): Unit = TODO()
}
