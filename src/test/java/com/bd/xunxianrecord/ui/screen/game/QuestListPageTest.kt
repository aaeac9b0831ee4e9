/*
 * Seeds the talk and kill counters, checks the progress text in the quest list, then opens one
 * quest's detail dialog and closes it again.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bd.xunxianrecord.launchSaved
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestListPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun questTabShowsProgressAndDetails() {
        // One talk meets a 1/1 goal, so that quest shows as done, and two kills against a goal of
        // five give 2/5.
        compose.launchSaved { elderTalks = 1; rabbitsKilled = 2 }
        compose.onNodeWithText("拜见守星人").assertExists()
        compose.onNodeWithText("1/1").assertExists()
        compose.onNodeWithText("已完成").assertExists()
        compose.onNodeWithText("2/5").assertExists()
        compose.onNodeWithText("猎杀野兔").performClick()
        compose.onNodeWithText("进度：2/5").assertExists()
        compose.onNodeWithText("地点：后山山脚").assertExists()
        compose.onNodeWithText("关闭").performClick()
        // The detail line has a label prefix, so its absence shows the dialog closed even though
        // the list still shows the bare count.
        compose.onNodeWithText("进度：2/5").assertDoesNotExist()
    }
}
