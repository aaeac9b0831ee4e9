/*
 * Immutable backpack entry; description and icon resource name default to empty strings.
 */
package com.bd.xunxianrecord.data

data class InventoryItem(
    val name: String,
    val type: String,
    val quantity: Int,
    val desc: String = "",
    val iconResName: String = ""
)
