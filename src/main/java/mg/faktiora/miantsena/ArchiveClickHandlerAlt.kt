/*
 * Wraps the fragment's onArchiveClick as a no-argument function value that forwards each call.
 */
package mg.faktiora.miantsena

private class ArchiveClickHandlerAlt(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onArchiveClick()
    }
}
