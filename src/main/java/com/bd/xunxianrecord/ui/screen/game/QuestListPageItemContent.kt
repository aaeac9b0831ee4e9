package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.bd.xunxianrecord.core.QuestInfo
import com.bd.xunxianrecord.data.Player

internal class QuestListPageItemContent(
    private val items: List<QuestInfo>,
    private val player: Player,
    private val onSelectQuest: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The list position serves as the quest number for every player lookup and click below,
        // so reordering items pairs info with another quest's progress.
        val info = items[index]
        val done = isQuestDone(player, index)
        // Only the first two quests are unlocked
        val isUnlocked = index <= 1
        val progress = questProgress(player, index)
        val progressRatio = questProgressRatio(player, index)
        QuestListItem(
            info = info,
            index = index,
            done = done,
            unlocked = isUnlocked,
            progress = progress,
            progressRatio = progressRatio,
            onClick = { onSelectQuest(index) },
        )
    }
}
