/*
 * Dismisses the activity's dialog only after removeCheckedItems has returned.
 */
package mg.faktiora.miantsena

internal suspend fun removeCheckedAndDismiss(activity: ListDetailActivity) {
    activity.removeCheckedItems()
    activity.dialog.dismiss()
}
