/*
 * Shows the player's backpack in a dialog: a lazy list with a capped height, a note when the
 * backpack is empty, and a close button. Row content comes from BackpackDialogItemContent, which
 * is given the backpack, the theme colours and typeColors. BackpackItemRowAnimated draws one row,
 * fading and sliding it in after a delay that grows with its index. typeColors picks the name
 * colour from the item type.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.bd.xunxianrecord.data.InventoryItem
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.AppColors
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * 物品类型对应的名称颜色，类型与 GameData 一致；其他类型使用普通文字色。
 */
internal val typeColors: Map<String, Color> = mapOf(
    "消耗" to AppColors.functionalSuccess,
    "材料" to AppColors.functionalInfo,
    "武器" to AppColors.accentOrange,
    "防具" to AppColors.functionalWarning,
    "饰品" to AppColors.accentGoldLight,
)

@Composable
fun BackpackDialog(player: Player, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    // Rebuilt on every recomposition, capturing the current backpack list.
    val content = BackpackDialogItemContent(player.backpack, colors, typeColors)
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(colors.bgCardLight).padding(16.dp)) {
            Text("背包", color = colors.accentGold, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The empty note sits above a list that then has zero items.
            if (player.backpack.isEmpty()) {
                Text("空空如也", modifier = Modifier.padding(vertical = 16.dp), color = colors.textSecondary)
            }
            // Past 360 dp of content, the list scrolls inside the dialog instead of growing.
            LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Keys join type and name, and addToBackpack stacks entries on that same pair, so
                // each pair appears once and the keys stay distinct. Every valid index gets a null
                // content type, so all rows share one type.
                items(
                    count = player.backpack.size,
                    key = BackpackDialogItemKey({ _, item -> "${item.type}·${item.name}" }, player.backpack),
                    contentType = BackpackDialogDefaultContentType(player.backpack),
                    // Called on the class itself, as in QuestListPage.
                    itemContent = { content.invoke(this, it) },
                )
            }
            TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text("关闭", color = colors.accentGold) }
        }
    }
}

/**
 * 背包中的一行，按序号错开时间淡入滑入。
 */
@Composable
internal fun BackpackItemRowAnimated(item: InventoryItem, index: Int, colors: AppColors, typeColors: Map<String, Color>) {
    val appear = remember { Animatable(0f) }
    // Each row waits index × 60 ms, then animates over 300 ms: row 4 starts at 240 ms and is fully
    // shown at 540 ms. Keyed on Unit, so it runs once each time the row enters composition.
    LaunchedEffect(Unit) { appear.animateTo(1f, tween(300, delayMillis = index * 60)) }
    // At appear 0 the row is transparent and shifted right by a quarter of its width. A 400 px row
    // starts 100 px over, is 50 px over at 0.5, and rests in place at 1.
    Row(modifier = Modifier.fillMaxWidth()
        .graphicsLayer { alpha = appear.value; translationX = (1f - appear.value) * size.width / 4 }
        .clip(RoundedCornerShape(8.dp)).background(colors.bgCard).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // Types missing from typeColors fall back to the primary text colour.
            Text(item.name, color = typeColors[item.type] ?: colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // Items with an empty description take a single line.
            if (item.desc.isNotEmpty()) Text(item.desc, color = colors.textSecondary, fontSize = 11.sp)
        }
        Text(item.type, color = colors.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.width(12.dp))
        Text("x${item.quantity}", color = colors.textPrimary, fontSize = 14.sp)
    }
}
