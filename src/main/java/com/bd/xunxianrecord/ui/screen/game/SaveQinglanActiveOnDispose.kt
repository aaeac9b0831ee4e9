/*
 * When its disposable effect is disposed, stores the current wall-clock time, in epoch
 * milliseconds, in player.qinglanLastActive.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.runtime.DisposableEffectResult
import com.bd.xunxianrecord.data.Player

internal class SaveQinglanActiveOnDispose(
    private val player: Player,
) : DisposableEffectResult {
    override fun dispose() {
        player.qinglanLastActive = System.currentTimeMillis()
    }
}
