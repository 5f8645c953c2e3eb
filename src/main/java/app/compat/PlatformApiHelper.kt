/*
 * Gives callers single methods for newer platform APIs: reading a typed parcelable from a Bundle,
 * getting an activity's back-invoked dispatcher and adding or removing a back callback on it, and
 * reading two accessibility node properties.
 */
package app.compat

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.activity.result.ActivityResult as ResultData

object PlatformApiHelper {
    /**
     * Returns null when the key is missing or maps to a value of another class.
     */
    fun getParcelableValue(bundle: Bundle, key: String): Any? {
        return bundle.getParcelable(key, ResultData::class.java)
    }

    fun getBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    /**
     * Takes Any so callers need not name the platform types; arguments of any other type throw
     * ClassCastException from the casts.
     */
    fun registerBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback as OnBackInvokedCallback
        )
    }

    fun unregisterBackCallback(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }

    fun getUniqueId(info: AccessibilityNodeInfo): String? {
        return info.uniqueId
    }

    fun isTextSelectable(info: AccessibilityNodeInfo): Boolean {
        return info.isTextSelectable
    }
}
