/*
 * Stand-ins for served library classes as the R8-minified build behind the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt, src/main/java/app/firebase/bridge/TypedValueHolder.java) saw them: the real
 * class plus the private or package-private members the debris reads under their minified names, which the served
 * libraries do not expose. The debris imports these instead of the library classes. Nothing in the app uses the debris.
 */
package minified

import android.view.View

abstract class SwipeDismissBehavior<V : View> : com.google.android.material.behavior.SwipeDismissBehavior<V>() {
    @JvmField
    var e: Int = 0

    @JvmField
    var b: OnDismissListener? = null

    abstract fun w(child: View): Boolean
}

abstract class ExtendedFloatingActionButton(context: android.content.Context) :
    com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton(context) {
    abstract fun getCollapsedSize(): Int

    abstract fun getCollapsedPadding(): Int
}

abstract class CoordinatorLayout(context: android.content.Context) :
    androidx.coordinatorlayout.widget.CoordinatorLayout(context) {
    @JvmField
    var B: viewcompat.WindowInsetsData? = null

    @JvmField
    var C: Boolean = false
}
