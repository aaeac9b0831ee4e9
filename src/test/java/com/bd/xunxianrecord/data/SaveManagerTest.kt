/*
 * Robolectric tests for SaveManager covering a full save and load round trip, defaults for missing
 * keys, null for malformed files, and hasSave and delete. Raw JSON cases are written straight to
 * save.json in the app's files directory before loading.
 */
package com.bd.xunxianrecord.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Skips save so a test can feed any text to load.
     */
    private fun loadFrom(json: String): Player? {
        File(context.filesDir, "save.json").writeText(json)
        return SaveManager.load(context)
    }

    @Test
    fun roundTripKeepsTheSavedFieldsAndBackpack() {
        val saved = Player().apply {
            name = "星辰子"; level = 5; exp = 42; avatarIndex = 3; guideCompleted = true
            // addCultivation(200) inside the setup moves the player to realm index 1 with 50 left
            // and maxHp 200. The loaded copy must match those values.
            gender = "女"; spiritualRoot = "火"; constitution = 77; addCultivation(200)
            weapon = "铁剑"; skillExp = 12; cultivationMode = "deep"; qiDanClaimed = true
            qinglanLastActive = 1_700_000_000_000; qinglanEventCount = 4; qinglanRewardTier = 3
            copper = 1234; spiritStone = 8; wolvesKilled = 2; isOnline = false
            addToBackpack("止血草", "消耗", 2, "恢复80点气血", "herb")
        }
        SaveManager.save(context, saved)
        val loaded = SaveManager.load(context)!!
        assertEquals(listOf("星辰子", 5, 42L, 3, true, "女", "火", 77), with(loaded) {
            listOf(name, level, exp, avatarIndex, guideCompleted, gender, spiritualRoot, constitution)
        })
        assertEquals(listOf("炼气二层", 1, 50L, 200, "铁剑", 12L, "deep", true, 1234L, 8, 2, false), with(loaded) {
            listOf(realm, realmIndex, cultivation, maxHp, weapon, skillExp, cultivationMode, qiDanClaimed,
                copper, spiritStone, wolvesKilled, isOnline)
        })
        assertEquals(listOf<Any>(1_700_000_000_000L, 4, 3), with(loaded) { listOf(qinglanLastActive, qinglanEventCount, qinglanRewardTier) })
        assertEquals(saved.unlockedSkills, loaded.unlockedSkills)
        assertEquals(saved.backpack.toList(), loaded.backpack.toList())
        // The loaded combatPower must equal the saved one.
        assertEquals(saved.combatPower, loaded.combatPower)
    }

    @Test
    fun missingKeysTakeTheirDefaults() {
        val p = loadFrom("{}")!!
        assertEquals("天选之人", p.name)
        assertEquals(50L, p.copper)
        assertTrue(p.isOnline)
        assertFalse(p.guideCompleted)
        assertEquals(listOf("普通攻击"), p.unlockedSkills)
        // An explicit empty array stays empty instead of taking the default list.
        assertEquals(emptyList<String>(), loadFrom("""{"unlockedSkills": []}""")!!.unlockedSkills)
    }

    @Test
    fun corruptOrIncompleteFilesLoadAsNull() {
        assertNull(loadFrom("not json"))
        // A single incomplete backpack entry, with only name and type, makes the whole load return
        // null.
        assertNull(loadFrom("""{"backpack": [{"name": "止血草", "type": "消耗"}]}"""))
    }

    @Test
    fun hasSaveAndDelete() {
        // Expects no save file at the start of the test.
        assertFalse(SaveManager.hasSave(context))
        SaveManager.save(context, Player())
        assertTrue(SaveManager.hasSave(context))
        SaveManager.delete(context)
        assertFalse(SaveManager.hasSave(context))
        // Load also returns null once the file is deleted.
        assertNull(SaveManager.load(context))
    }
}
