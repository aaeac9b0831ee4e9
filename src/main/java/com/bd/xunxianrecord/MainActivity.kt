/*
 * Runs the app's screen flow. onCreate copies any stored save into one Player. A saveable string
 * state then moves from the splash to the guide, or straight to the game, because the splash
 * callback checks guideCompleted. That same Player is handed to every screen, and the screens
 * change it in place. The guide's finish and each onStop write it back through SaveManager.
 */
package com.bd.xunxianrecord

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.data.SaveManager
import com.bd.xunxianrecord.ui.screen.GuideScreen
import com.bd.xunxianrecord.ui.screen.SplashScreen
import com.bd.xunxianrecord.ui.screen.game.GameScreen
import com.bd.xunxianrecord.ui.theme.BDXunxianRecordTheme

/**
 * 启动页 → 新角色进入引导，已完成引导的存档直接进入游戏界面。
 */
class MainActivity : ComponentActivity() {
    /**
     * Internal so tests can change it through ActivityScenario.onActivity.
     */
    internal val player = Player()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 读取存档，继续上次的角色
        if (SaveManager.hasSave(this)) SaveManager.load(this)?.let { player.copyFrom(it) }
        setContent {
            BDXunxianRecordTheme {
                var screen by rememberSaveable { mutableStateOf("splash") }
                when (screen) {
                    "splash" -> SplashScreen(onFinished = {
                        screen = if (player.guideCompleted) "game" else "guide"
                    })
                    "guide" -> GuideScreen(player, onFinish = {
                        SaveManager.save(this@MainActivity, player)
                        screen = "game"
                    })
                    else -> GameScreen(player)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Moving the activity to CREATED runs this. The test relies on it to persist a changed
        // copper value.
        SaveManager.save(this, player)
    }
}
