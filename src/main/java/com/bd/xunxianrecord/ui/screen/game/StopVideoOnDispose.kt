/*
 * When its disposable effect is disposed, calls stopPlayback on the held VideoView, which stops
 * the video and releases its media player.
 */
package com.bd.xunxianrecord.ui.screen.game

import android.widget.VideoView
import androidx.compose.runtime.DisposableEffectResult

internal class StopVideoOnDispose(
    private val videoView: VideoView,
) : DisposableEffectResult {
    override fun dispose() {
        videoView.stopPlayback()
    }
}
