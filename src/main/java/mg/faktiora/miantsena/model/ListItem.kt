/*
 * Holds a list's settings and flags, all mutable except id and its timestamps.
 */
package mg.faktiora.miantsena.model

/**
 * createTime defaults to the clock reading in milliseconds at construction, and copy() keeps the
 * old value, while lastEdit and remindTime default to 0.
 */
data class ListItem (
    val id: Int = 0,
    var name: String,
    var icon: String = "icon_list",
    var recommend: Boolean = false,
    var archived: Boolean = false,
    var categorized: Boolean = false,
    var cloudId: String = "",
    val createTime: Long = System.currentTimeMillis(),
    val lastEdit: Long = 0,
    var remind: Boolean = true,
    var remindTime: Long = 0,
    var protected: Boolean = false,
    var owner: Boolean = true
)
