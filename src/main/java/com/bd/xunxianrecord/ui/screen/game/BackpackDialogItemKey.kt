/*
 * Turns a key function of index and item into an index-only key for a lazy list, by reading
 * items[index].
 */
package com.bd.xunxianrecord.ui.screen.game

import com.bd.xunxianrecord.data.InventoryItem

internal class BackpackDialogItemKey(
    private val key: (Int, InventoryItem) -> Any,
    private val items: List<InventoryItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
