/*
 * Stand-in declarations for the invented package fab, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package fab

import android.view.ViewGroup

interface CollapsedSize {
    fun getLayoutParams(): ViewGroup.LayoutParams
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPaddingStart(): Int
    fun getPaddingEnd(): Int
}
