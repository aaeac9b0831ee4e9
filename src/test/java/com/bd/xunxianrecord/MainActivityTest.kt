/*
 * Drives MainActivity under Robolectric with a compose rule whose virtual clock the tests advance
 * by hand. One test walks a new player through the splash, the guide and character creation, then
 * checks the save and that onStop persists changes. The other starts from a saved player and
 * expects the game screen.
 */
package com.bd.xunxianrecord

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bd.xunxianrecord.core.GameTab
import com.bd.xunxianrecord.data.SaveManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun newPlayerPassesSplashAndGuideIntoTheGame() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // At 2.6 s, the splash shows 100% and its loading-finished text.
        compose.mainClock.advanceTimeBy(2600)
        compose.onNodeWithText("100%").assertExists()
        compose.onNodeWithText("加载完成，即将进入游戏...").assertExists()
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("6秒后自动翻页 · 点击继续").assertExists()
        // 7 s passes the guide's 6 s automatic page turn.
        compose.mainClock.advanceTimeBy(7000)
        // A one-character name is not accepted: after confirming, the avatar hint is still there,
        // and the next input appends to the same field.
        compose.onNode(hasSetTextAction()).performTextInput("星")
        compose.onNodeWithText("「星」· 确认创建").performClick()
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("点击换头像").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("辰子")
        compose.onNodeWithText("「星辰子」· 确认创建").performClick()
        compose.mainClock.advanceTimeBy(1500)
        compose.onNodeWithText("天命已启").assertExists()
        // Gathered before confirming, so the final check can find the saved stats among the texts
        // shown on that page.
        val shown = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        compose.onNodeWithText("确认").performClick()
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("星辰子").assertExists()
        val saved = SaveManager.load(context)!!
        assertEquals("星辰子", saved.name)
        assertTrue(shown.containsAll(with(saved) { listOf(maxHp, maxMp, attack, defense, combatPower) }.map { it.toString() }))

        // Moving to CREATED runs onStop, whose save must carry the copper change.
        scenario.onActivity { it.player.copper = 999 }
        scenario.moveToState(Lifecycle.State.CREATED)
        assertEquals(999L, SaveManager.load(context)!!.copper)
    }

    @Test
    fun savedPlayerGoesStraightToTheGameScreen() {
        compose.launchSaved { copper = 77; spiritStone = 5 }
        compose.onNodeWithText("云中客").assertExists()
        // The guide's avatar hint must not appear for a saved player who has finished the guide.
        compose.onNodeWithText("点击换头像").assertDoesNotExist()
        compose.onNodeWithText("铜钱 77").assertExists()
        compose.onNodeWithText("灵石 5").assertExists()
        GameTab.entries.forEach { compose.onNodeWithText(it.label).assertExists() }
    }
}
