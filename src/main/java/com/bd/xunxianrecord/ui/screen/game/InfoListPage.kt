/*
 * Renders the shared read-only list. It first turns the tab into a list of title and detail pairs,
 * built from monsters, NPCs, goods or the player's own attributes. It then shows each pair as a
 * card in a lazy column. The pairs are rebuilt on every recomposition, and rows are identified by
 * position.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bd.xunxianrecord.core.GameTab
import com.bd.xunxianrecord.data.GameData
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * 战斗、副本、游历、坊市与洞天共用的只读列表：每项一个名称和一段说明。
 */
@Composable
fun InfoListPage(tab: GameTab, player: Player, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // Any tab not matched by the branches below gets the player's attributes and equipped items.
    val entries: List<Pair<String, String>> = when (tab) {
        // Combat and dungeon share this branch. The filter keeps monsters whose isBoss equals
        // whether the tab is DUNGEON, so the dungeon tab lists bosses and the combat tab lists the
        // rest. A drop chance below 1 shows as a truncated percentage, so 0.25 becomes (25%) and
        // 0.333 becomes (33%); a chance of 1 or more shows none.
        GameTab.COMBAT, GameTab.DUNGEON -> GameData.monsters.filter { it.isBoss == (tab == GameTab.DUNGEON) }.map { m ->
            m.name to "Lv.${m.level} · 气血${m.hp} 攻击${m.attack} 防御${m.defense}\n" +
                "经验${m.expReward} 铜钱${m.copperReward} · ${m.location}\n" +
                "掉落：" + m.drops.joinToString("、") { d ->
                    "${d.name}x${d.quantity}" + if (d.chance < 1f) "(${(d.chance * 100).toInt()}%)" else ""
                }
        }
        GameTab.EXPLORE -> GameData.npcs.map { n ->
            n.name to "${n.title} · ${n.location}\n${n.description}\n${n.functions.joinToString("、")}"
        }
        // Consumables come first, then materials, then equipment. Equipment lines add the extra
        // text only when it is not empty.
        GameTab.BAZAAR -> (GameData.consumables + GameData.materials).map { i ->
            i.name to "${i.type} · ${i.quality}品 · ${i.description}\n买入${i.buyPrice} 卖出${i.sellPrice}"
        } + GameData.equipments.map { e ->
            e.name to "${e.slot} · ${e.quality}品 · 攻击${e.atk} 防御${e.def} 气血${e.hp} 灵力${e.mp}" +
                (if (e.extra.isNotEmpty()) " · ${e.extra}" else "") + "\n价格${e.price}"
        }
        else -> listOf(
            "根骨" to "${player.constitution}", "悟性" to "${player.wisdom}",
            "机缘" to "${player.fortune}", "魅力" to "${player.charisma}",
            "性别" to player.gender, "灵根" to player.spiritualRoot,
            "气血" to "${player.hp}/${player.maxHp}", "灵力" to "${player.mp}/${player.maxMp}",
            "攻击" to "${player.attack}", "防御" to "${player.defense}",
            "武器" to "${player.weapon} · 攻击+${player.weaponAtk}",
            "防具" to "${player.armor} · 防御+${player.armorDef}",
            "饰品" to "${player.accessory} · ${player.accessoryBonus}",
        )
    }
    LazyColumn(modifier = modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each pair is split into title and detail; the detail may contain line breaks.
        items(entries) { (title, detail) ->
            Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(colors.bgCard).padding(10.dp)) {
                Text(title, color = colors.accentGold, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(detail, color = colors.textSecondary, fontSize = 12.sp)
            }
        }
    }
}
