/*
 * Walks the info tabs in turn, scrolling each into view before clicking so that tabs outside the
 * visible area can still be tapped. Each tab must show an entry from its own table, and the last
 * tab's entry comes from the seeded spiritual root. Going back to the first tab must then hide the
 * second tab's entry.
 */
package com.bd.xunxianrecord.ui.screen.game

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.bd.xunxianrecord.launchSaved
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoListPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachTabListsItsOwnTable() {
        compose.launchSaved { spiritualRoot = "火" }
        listOf("战斗" to "野兔", "副本" to "青岚狼王", "游历" to "松渊翁", "坊市" to "止血草", "洞天" to "火")
            .forEach { (tab, entry) ->
                compose.onNodeWithText(tab).performScrollTo().performClick()
                compose.onNodeWithText(entry).assertExists()
            }
        compose.onNodeWithText("战斗").performScrollTo().performClick()
        compose.onNodeWithText("青岚狼王").assertDoesNotExist()
    }
}
