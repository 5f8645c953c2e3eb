/*
 * Forwards reads to platform APIs for velocity tracking, fling thresholds, accessibility node
 * details and back gesture events, so each newer call sits in one place.
 */
package app.compat

import android.graphics.Rect
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent

object PlatformInfoHelper {
    fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float {
        return tracker.getAxisVelocity(axis)
    }

    /**
     * source, axis and flags are passed straight through, so the threshold can differ per input
     * device and per axis.
     */
    fun getMinFlingVelocity(configuration: ViewConfiguration, source: Int, axis: Int, flags: Int): Int {
        return configuration.getScaledMinimumFlingVelocity(source, axis, flags)
    }

    fun getMaxFlingVelocity(configuration: ViewConfiguration, source: Int, axis: Int, flags: Int): Int {
        return configuration.getScaledMaximumFlingVelocity(source, axis, flags)
    }

    /**
     * Writes into the caller's Rect instead of returning one, so a single Rect can be reused
     * across calls.
     */
    fun readBoundsInWindow(info: AccessibilityNodeInfo, rect: Rect) {
        info.getBoundsInWindow(rect)
    }

    fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
        return info.containerTitle
    }

    fun isAccessibilityDataSensitive(info: AccessibilityNodeInfo): Boolean {
        return info.isAccessibilityDataSensitive
    }

    fun getBackSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun getBackProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun getBackTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getBackTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    /**
     * A getter, so the platform constant is read on each access rather than held in a field.
     */
    val scrollInDirectionAction: AccessibilityNodeInfo.AccessibilityAction
        get() = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
}
