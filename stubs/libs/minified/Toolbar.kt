/*
 * Stand-in for appcompat's Toolbar as the R8-minified build behind the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java) saw it: the real class plus the private members the debris
 * reads under their minified names (f0 its menu-builder callback, a its menu view with the overflow presenter H, U its
 * menu host helper with the provider list b) and a menu-showing check. The debris imports it instead of the library
 * class. Nothing in the app uses the debris.
 */
package minified

abstract class Toolbar(context: android.content.Context) : androidx.appcompat.widget.Toolbar(context) {
    @JvmField
    var f0: app.firebase.bridge.TypedValueHolder? = null

    @JvmField
    var a: MenuView? = null

    @JvmField
    var U: MenuHostHelper? = null

    abstract fun isMenuShowing(): Boolean

    abstract class MenuView {
        @JvmField
        var H: widget.OverflowMenuPresenter? = null
    }

    abstract class MenuHostHelper {
        @JvmField
        var b: java.util.concurrent.CopyOnWriteArrayList<viewcompat.MenuProviderItem>? = null
    }
}
