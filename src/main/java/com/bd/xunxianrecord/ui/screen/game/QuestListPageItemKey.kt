package com.bd.xunxianrecord.ui.screen.game

internal class QuestListPageItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Passes both the index and the element at that index to key; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
