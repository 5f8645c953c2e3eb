/*
 * Stand-in declarations for the invented package viewcompat, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt, src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members
 * those files use. Nothing in the app uses the debris.
 */
package viewcompat

import android.view.View
import java.util.WeakHashMap

object ViewRegistry {
    val viewMap: WeakHashMap<Any?, Any?>? = null
}

object ViewHelper {
    @JvmField
    val viewMap = WeakHashMap<Any?, Any?>()
}

interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData
}

abstract class WindowInsetsData {
    @JvmField
    var impl: InsetsImpl? = null

    abstract fun getTopInset(): Int
}

interface InsetsImpl {
    fun isConsumed(): Boolean
}

interface MenuProviderItem
