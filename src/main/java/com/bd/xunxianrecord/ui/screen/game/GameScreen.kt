/*
 * Builds the main game screen. A header shows the player's name, realm, level, power and currency,
 * plus a backpack button. Below it, a tab row covers GameTab.entries, and the body swaps pages by
 * the selected tab. The selected tab survives recreation through rememberSaveable, while the
 * backpack flag and the selected quest index use plain remember. Both dialogs are composed after
 * the column and appear only while their state is set.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bd.xunxianrecord.core.GameTab
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * 游戏主界面：角色状态、七个标签页与背包。
 */
@Composable
fun GameScreen(player: Player, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // An enum value, which saveable state can store across recreation.
    var tab by rememberSaveable { mutableStateOf(GameTab.QUEST) }
    var showBackpack by remember { mutableStateOf(false) }
    // Index into questList, set by the quest list's callback. Null means no detail dialog, and
    // dismissing the dialog resets it to null.
    var selectedQuest by remember { mutableStateOf<Int?>(null) }

    Column(modifier = modifier.fillMaxSize().background(colors.bgPrimary)) {
        // ── 角色状态 ──
        Column(modifier = Modifier.fillMaxWidth().background(colors.bgCard).padding(horizontal = 16.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(player.name, color = colors.accentGold, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(10.dp))
                Text("${player.realm} · Lv.${player.level}", color = colors.textSecondary, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                Text("战力 ${player.combatPower}", color = colors.accentOrange, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("铜钱 ${player.copper}", color = colors.textPrimary, fontSize = 13.sp)
                Spacer(Modifier.width(16.dp))
                Text("灵石 ${player.spiritStone}", color = colors.textPrimary, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                // The label shows backpackCount, the summed quantity of all entries, so 3 of one
                // item and 1 of another read 4.
                Button(
                    onClick = { showBackpack = true },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accentGold, contentColor = colors.brandNavy)
                ) { Text("背包 (${player.backpackCount})", fontSize = 13.sp) }
            }
        }

        // ── 标签栏 ──
        ScrollableTabRow(selectedTabIndex = tab.ordinal, edgePadding = 0.dp,
            containerColor = colors.bgCardLight, contentColor = colors.accentGold) {
            // Tabs follow GameTab.entries order, which is why selectedTabIndex can use the tab's
            // ordinal.
            GameTab.entries.forEach { t ->
                Tab(selected = tab == t, onClick = { tab = t },
                    text = { Text(t.label, color = if (tab == t) colors.accentGold else colors.textSecondary) })
            }
        }

        // weight(1f) gives the page all the height left under the header and tab row.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Every tab other than quest and cultivate goes to InfoListPage, which branches on the
            // tab itself.
            when (tab) {
                GameTab.QUEST -> QuestListPage(player, onSelectQuest = { selectedQuest = it })
                GameTab.CULTIVATE -> CultivatePage(player)
                else -> InfoListPage(tab, player)
            }
        }
    }

    // Dialogs open in their own window, so placing them outside the column does not affect its
    // layout.
    selectedQuest?.let { QuestDetailDialog(player, it, onDismiss = { selectedQuest = null }) }
    if (showBackpack) BackpackDialog(player, onDismiss = { showBackpack = false })
}
