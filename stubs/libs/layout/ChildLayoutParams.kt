/*
 * Stand-in declarations for the invented package layout, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package layout

import android.view.ViewGroup

abstract class ChildLayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
    @JvmField
    var behavior: Any? = null
}
