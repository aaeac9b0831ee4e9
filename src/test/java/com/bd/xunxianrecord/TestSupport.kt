package com.bd.xunxianrecord

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.data.SaveManager

/** Saves a player whose guide is done, launches MainActivity and lets the splash finish. */
fun ComposeTestRule.launchSaved(setup: Player.() -> Unit = {}): ActivityScenario<MainActivity> {
    val player = Player().apply { name = "云中客"; guideCompleted = true; setup() }
    SaveManager.save(ApplicationProvider.getApplicationContext(), player)
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    mainClock.advanceTimeBy(4000)
    return scenario
}
