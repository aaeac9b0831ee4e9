/*
 * Defines the main quest list and renders it. questList, questTargets and the index branches in
 * questCount line up by position: quest i is checked against target i using counter i, so all
 * three must keep the same order and length. isQuestDone, questProgress and questProgressRatio
 * each combine a count with its target. QuestListPage lists every quest lazily through
 * QuestListPageItemContent, QuestListItem draws one row from values it is given, and
 * QuestDetailDialog shows the quest at one index.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bd.xunxianrecord.core.QuestInfo
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * 主线任务，顺序与 questCount 中玩家的进度计数一一对应。
 */
internal val questList: List<QuestInfo> = listOf(
    QuestInfo(1, "拜见守星人", "前往老槐树下拜见松渊翁，听他讲述天枢星核的传说", "老槐树下"),
    QuestInfo(1, "采集止血草", "为药师苏蘅山采集止血草", "后山药田"),
    QuestInfo(1, "猎杀野兔", "野兔啃坏了村民的菜地，去后山山脚猎些野兔", "后山山脚"),
    QuestInfo(2, "猎杀野猪", "野猪在后山山腰伤人，替猎户岑望松除掉它们", "后山山腰"),
    QuestInfo(2, "采集铁矿石", "冶青岩需要铁矿石铸剑", "矿洞旁"),
    QuestInfo(2, "采集铜矿石", "冶青岩还需要铜矿石打造戒指", "矿洞旁"),
    QuestInfo(3, "猎杀野狼", "后山山顶的野狼越来越多，清理狼群", "后山山顶"),
    QuestInfo(3, "剿灭山贼", "山贼喽啰在村外小径劫掠行商", "村外小径"),
)

/**
 * Goals by quest index: index 0 needs a single talk, and index 1, the herb quest, needs 5.
 */
private val questTargets = listOf(1, 5, 5, 3, 5, 5, 3, 5)

/**
 * Index 7 and any other unmatched index read banditsKilled, so this function never fails. The
 * target lookup in the callers throws for an index outside 0..7.
 */
private fun questCount(player: Player, index: Int): Int = when (index) {
    0 -> player.elderTalks
    1 -> player.herbsCollected
    2 -> player.rabbitsKilled
    3 -> player.boarsKilled
    4 -> player.ironOreCollected
    5 -> player.copperOreCollected
    6 -> player.wolvesKilled
    else -> player.banditsKilled
}

/**
 * Reaching or passing the goal counts as done, so 7 herbs against a goal of 5 is done.
 */
internal fun isQuestDone(player: Player, index: Int): Boolean = questCount(player, index) >= questTargets[index]

/**
 * Not capped, so 7 herbs show as 7/5.
 */
internal fun questProgress(player: Player, index: Int): String = "${questCount(player, index)}/${questTargets[index]}"

/**
 * Capped at 1 for the bar: 2/5 gives 0.4 and 7/5 gives 1.0.
 */
internal fun questProgressRatio(player: Player, index: Int): Float =
    (questCount(player, index).toFloat() / questTargets[index]).coerceAtMost(1f)

@Composable
fun QuestListPage(player: Player, onSelectQuest: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Rebuilt on each recomposition, capturing the current player and callback.
    val content = QuestListPageItemContent(questList, player, onSelectQuest)
    LazyColumn(modifier = modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Keys are quest names, which are distinct in questList. Every valid index gets a null
        // content type, so all rows share one type.
        items(
            count = questList.size,
            key = QuestListPageItemKey({ _, item -> item.name }, questList),
            contentType = QuestListPageDefaultContentType(questList),
            // The Compose compiler leaves such classes without the generic invoke bridge, so the
            // row calls invoke on the class itself.
            itemContent = { content.invoke(this, it) },
        )
    }
}

@Composable
internal fun QuestListItem(
    info: QuestInfo, index: Int, done: Boolean, unlocked: Boolean,
    progress: String, progressRatio: Float, onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    // 已完成为绿色，进行中为金色，未解锁则整体变暗
    val stateColor = when {
        done -> colors.functionalSuccess
        unlocked -> colors.accentGold
        else -> colors.textDisabled
    }
    // Background comes before alpha in the modifier chain, so only the content dims to 0.6 and the
    // card stays opaque. clickable is not conditional, so locked quests still report their click.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(colors.bgCard)
        .clickable(onClick = onClick).padding(12.dp).alpha(if (unlocked || done) 1f else 0.6f)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Quest numbers shown start at 1, while indexes start at 0.
            Text("第${info.chapter}章 · ${index + 1}", color = colors.textSecondary, fontSize = 11.sp)
            Spacer(Modifier.weight(1f))
            Text(if (done) "已完成" else if (unlocked) "进行中" else "未解锁", color = stateColor, fontSize = 12.sp)
        }
        Text(info.name, color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(info.desc, color = colors.textSecondary, fontSize = 12.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(info.location, color = colors.textSecondary, fontSize = 11.sp)
            Spacer(Modifier.weight(1f))
            Text(progress, color = stateColor, fontSize = 12.sp)
        }
        Spacer(Modifier.height(4.dp))
        LinearProgressIndicator(progress = { progressRatio }, modifier = Modifier.fillMaxWidth(),
            color = stateColor, trackColor = colors.bgCardLight)
    }
}

@Composable
internal fun QuestDetailDialog(player: Player, index: Int, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    // Throws for an index outside questList.
    val info = questList[index]
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭", color = colors.accentGold) } },
        title = { Text(info.name, color = colors.accentGold) },
        text = {
            Column {
                Text(info.desc, color = colors.textPrimary)
                Text("地点：${info.location}", color = colors.textSecondary)
                Text("进度：${questProgress(player, index)}", color = colors.textSecondary)
            }
        },
        containerColor = colors.bgCardLight
    )
}
