/*
 * Checks that GameData.expForLevel matches Player.requiredExp for each level from 0 to 11.
 */
package com.bd.xunxianrecord.data

import org.junit.Assert.assertEquals
import org.junit.Test

class GameDataTest {
    @Test
    fun expForLevelAgreesWithPlayerRequiredExp() {
        (0..11).forEach { lv -> assertEquals(Player().apply { level = lv }.requiredExp, GameData.expForLevel(lv)) }
    }
}
