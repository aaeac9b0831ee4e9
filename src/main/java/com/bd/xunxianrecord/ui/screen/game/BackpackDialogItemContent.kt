/*
 * Draws one backpack row in a lazy list. It looks up the item at the given index and passes it to
 * BackpackItemRowAnimated, together with that index, the shared colors and the typeColors map.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.bd.xunxianrecord.data.InventoryItem
import com.bd.xunxianrecord.ui.theme.AppColors

internal class BackpackDialogItemContent(
    private val items: List<InventoryItem>,
    private val colors: AppColors,
    private val typeColors: Map<String, Color>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        BackpackItemRowAnimated(items[index], index, colors, typeColors)
    }
}
