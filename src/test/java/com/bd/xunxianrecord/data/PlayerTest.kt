/*
 * Unit tests for Player's level and realm growth, hp and mp bounds, backpack stacking and
 * copyFrom. The expected numbers pin down its formulas.
 */
package com.bd.xunxianrecord.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerTest {
    @Test
    fun addExpLevelsUpSeveralTimesAndStopsAtTen() {
        val p = Player().apply { hp = 1; mp = 1 }
        // 300 exp crosses two levels and leaves 20, so the two thresholds crossed sum to 280. Hp
        // and mp, both set to 1 beforehand, come back as 150 and 65.
        assertTrue(p.addExp(300))
        assertEquals(3, p.level)
        assertEquals(20L, p.exp)
        assertEquals(150, p.maxHp)
        assertEquals(150, p.hp)
        assertEquals(65, p.mp)
        assertEquals(15, p.attack)
        assertEquals(10, p.defense)
        // Written out, this is 150 + 60 + 30 + 32 + 30, so the expected power is 302.
        assertEquals(150 + 15 * 4 + 10 * 3 + 65 / 2 + 30, p.combatPower)

        p.addExp(1_000_000)
        assertEquals(10, p.level)
        // Level stops at 10 and the rest stays in exp, so going from level 3 to 10 costs 13,800.
        assertEquals(20L + 1_000_000 - 13_800, p.exp)
        // At the level cap, addExp returns false.
        assertFalse(p.addExp(999_999))
        assertEquals(10, p.level)
    }

    @Test
    fun addCultivationBreaksThroughSeveralRealmsAndStopsAtFive() {
        val p = Player()
        // 1400 cultivation ends at realm index 3 with 50 left, unlocking skills in order into both
        // skill lists.
        assertTrue(p.addCultivation(1400))
        assertEquals(3, p.realmIndex)
        assertEquals("炼气四层", p.realm)
        assertEquals(50L, p.cultivation)
        assertEquals(750, p.maxHp)
        assertEquals(listOf("普通攻击", "碎石拳", "护体罡气", "疾风步"), p.unlockedSkills)
        assertEquals(p.unlockedSkills, p.activeSkills)

        assertTrue(p.addCultivation(10_000))
        assertEquals("炼气五层", p.realm)
        assertTrue("破魔击" in p.unlockedSkills && "破魔击" in p.activeSkills)
        // Index 4 is the last realm, so more cultivation returns false.
        assertFalse(p.addCultivation(5_000_000))
        assertEquals(4, p.realmIndex)
    }

    @Test
    fun takeDamageSubtractsAQuarterOfDefenseAndAtLeastOne() {
        val p = Player()
        // Default defense 5 gives 5/4 = 1 off. So 10 damage takes hp from 100 to 91, and 1 damage
        // still takes 1.
        assertFalse(p.takeDamage(10))
        assertEquals(91, p.hp)
        p.takeDamage(1)
        assertEquals(90, p.hp)
        assertTrue(p.takeDamage(1000))
        assertEquals(0, p.hp)
    }

    @Test
    fun mpAndHpStayWithinTheirBounds() {
        val p = Player()
        // A cost above the current 50 mp fails and leaves mp unchanged.
        assertFalse(p.consumeMp(60))
        assertEquals(50, p.mp)
        assertTrue(p.consumeMp(20))
        assertEquals(30, p.mp)
        p.restoreMp(500)
        assertEquals(50, p.mp)
        p.takeDamage(50)
        p.heal(500)
        assertEquals(100, p.hp)
        p.hp = 1; p.mp = 1
        p.fullRestore()
        assertEquals(100, p.hp)
        assertEquals(50, p.mp)
    }

    @Test
    fun addToBackpackStacksByNameAndType() {
        val p = Player()
        // The same name with a different type is a separate entry. Quantity defaults to 1, and
        // backpackCount sums 3 + 1.
        p.addToBackpack("止血草", "消耗", 2)
        p.addToBackpack("止血草", "消耗")
        p.addToBackpack("止血草", "材料")
        assertEquals(listOf(InventoryItem("止血草", "消耗", 3), InventoryItem("止血草", "材料", 1)), p.backpack.toList())
        assertEquals(4, p.backpackCount)
    }

    @Test
    fun copyFromCopiesListsAndRecomputesCombatPower() {
        val other = Player().apply {
            name = "星辰子"; level = 4; attack = 30; spiritStone = 9
            unlockedSkills.add("碎石拳"); addToBackpack("铁矿石", "材料", 2)
            combatPower = 0; qinglanLastActive = 1234; qinglanEventCount = 4; qinglanRewardTier = 3
        }
        val p = Player().apply { activeSkills.add("疾风步") }
        p.copyFrom(other)
        // Changed after the copy, so the assertions show the lists were copied rather than shared.
        // p's own extra active skill is replaced.
        other.unlockedSkills.add("疾风步")
        assertEquals("星辰子", p.name)
        assertEquals(9, p.spiritStone)
        assertEquals(listOf<Any>(1234L, 4, 3), listOf(p.qinglanLastActive, p.qinglanEventCount, p.qinglanRewardTier))
        assertEquals(listOf("普通攻击", "碎石拳"), p.unlockedSkills)
        assertEquals(listOf("普通攻击"), p.activeSkills)
        assertEquals(listOf(InventoryItem("铁矿石", "材料", 2)), p.backpack.toList())
        // Recomputed although other stored 0: 100 + 120 + 15 + 25 + 40 = 300.
        assertEquals(100 + 30 * 4 + 5 * 3 + 25 + 40, p.combatPower)
    }
}
