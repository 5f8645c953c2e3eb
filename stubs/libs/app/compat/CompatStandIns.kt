/*
 * Stand-in declarations for two invented names in the package app.compat, left in the library debris of the first
 * commit (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the
 * debris.
 */
package app.compat

import android.view.View

class TaggedValue(value: Any?, type: Int)

interface ViewCommand {
    fun dismissView(child: View): Boolean
}
