package com.bd.xunxianrecord.ui.screen.game

/**
 * Passes both the index and the element at that index to key; an index outside items throws.
 */
internal class BackpackDialogItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
