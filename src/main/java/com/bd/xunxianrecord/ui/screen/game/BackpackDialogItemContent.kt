package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.bd.xunxianrecord.data.InventoryItem
import com.bd.xunxianrecord.ui.theme.AppColors

internal class BackpackDialogItemContent(
    private val items: List<Any?>,
    private val colors: AppColors,
    private val typeColors: Map<String, Color>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be an InventoryItem. A null or any other type throws
        // ClassCastException when this row composes.
        val item = items[index] as InventoryItem
        BackpackItemRowAnimated(item, index, colors, typeColors)
    }
}
