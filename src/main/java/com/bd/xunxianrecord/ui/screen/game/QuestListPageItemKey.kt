/*
 * Turns a key function of index and quest info into an index-only key for a lazy list, by reading
 * items[index].
 */
package com.bd.xunxianrecord.ui.screen.game

import com.bd.xunxianrecord.core.QuestInfo

internal class QuestListPageItemKey(
    private val key: (Int, QuestInfo) -> Any,
    private val items: List<QuestInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
