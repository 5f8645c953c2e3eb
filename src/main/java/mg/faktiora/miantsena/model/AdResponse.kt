/*
 * A plain value holder for one ad's date, id, text, image and URL.
 */
package mg.faktiora.miantsena.model

data class AdResponse(
    val currentAdDate: Long,
    val currentAdId: Int,
    val currentAdText: String,
    val currentAdImage: String,
    val currentAdUrl: String
)
