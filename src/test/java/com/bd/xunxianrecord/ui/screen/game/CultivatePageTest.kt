/*
 * Checks the cultivation tab's video and the timestamp held in player.qinglanLastActive. The test
 * seeds a saved game, opens the tab, finds the VideoView in the activity's view tree and expects
 * it playing with the timestamp still 0. Switching tabs must stop the video and set a positive
 * timestamp, which a relaunched activity must report unchanged.
 */
package com.bd.xunxianrecord.ui.screen.game

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.bd.xunxianrecord.MainActivity
import com.bd.xunxianrecord.launchSaved
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class CultivatePageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first VideoView found, or null if there is none.
     */
    private fun findVideo(view: View): VideoView? = view as? VideoView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findVideo(g.getChildAt(it)) } }

    @Test
    fun cultivationVideoPlaysAndStopsWhenLeavingTheTab() {
        val scenario = compose.launchSaved { unlockedSkills.add("碎石拳") }
        compose.onNodeWithText("修炼").performClick()
        compose.onNodeWithText("青岚诀 · 0级").assertExists()
        // With the extra skill unlocked in setup, exactly two nodes must carry this label.
        compose.onAllNodesWithText("已习得").assertCountEquals(2)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        val video = findVideo(activity.window.decorView)!!
        assertTrue(video.isPlaying)
        assertEquals(0L, activity.player.qinglanLastActive)

        compose.onNodeWithText("任务").performClick()
        // Lets Compose settle so the tab switch has taken effect before the shadow's video state
        // is read.
        compose.waitForIdle()
        assertEquals(ShadowVideoView.STOP, shadowOf(video).currentVideoState)
        val lastActive = activity.player.qinglanLastActive
        assertTrue(lastActive > 0)
        scenario.close()
        // A fresh activity launched without any setup must report the same timestamp that was
        // recorded before the close.
        ActivityScenario.launch(MainActivity::class.java).onActivity { assertEquals(lastActive, it.player.qinglanLastActive) }
    }
}
