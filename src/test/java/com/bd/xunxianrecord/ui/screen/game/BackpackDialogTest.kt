/*
 * Seeds a saved game with three backpack additions, opens the backpack from its button and checks
 * that same-named items stack into one row with a count and show their description, and that
 * closing the dialog removes its rows.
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
class BackpackDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun backpackButtonOpensTheStackedItems() {
        // Two of the three additions share a name, so the dialog should show one stack of x2 and
        // one of x1.
        compose.launchSaved {
            addToBackpack("止血草", "消耗", desc = "恢复80点气血")
            addToBackpack("止血草", "消耗")
            addToBackpack("铁矿石", "材料")
        }
        // The button's count follows the items added, not the rows: 2 + 1 gives 3.
        compose.onNodeWithText("背包 (3)").performClick()
        compose.onNodeWithText("止血草").assertExists()
        compose.onNodeWithText("恢复80点气血").assertExists()
        compose.onNodeWithText("x2").assertExists()
        compose.onNodeWithText("铁矿石").assertExists()
        compose.onNodeWithText("x1").assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.onNodeWithText("x2").assertDoesNotExist()
    }
}
