/*
 * Holds one character's whole game state in Compose snapshot state, so UI that reads these
 * properties redraws when they change. Growth runs through addExp and addCultivation: each adds to
 * a pool, loops while the pool meets the current threshold getter, subtracts that threshold,
 * advances the level or realm index and applies its stat bonuses, then calls recalcCombatPower.
 * The hp and mp helpers keep both values within their maxima. copyFrom overwrites this instance's
 * state from another Player and recomputes combat power.
 */
package com.bd.xunxianrecord.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * 玩家角色数据。
 * 等级最高10级。境界共5层，通过修为突破。
 */
class Player {
    var name by mutableStateOf("天选之人")
    var level by mutableIntStateOf(1)
    var exp by mutableLongStateOf(0)
    var avatarIndex by mutableIntStateOf(1)        // 头像编号
    var guideCompleted by mutableStateOf(false)

    // --- 角色属性 ---
    var constitution by mutableIntStateOf(60)   // 体魄
    var wisdom by mutableIntStateOf(55)         // 智慧
    var fortune by mutableIntStateOf(55)        // 气运
    var charisma by mutableIntStateOf(55)       // 魅力
    var gender by mutableStateOf("男")           // 性别
    var spiritualRoot by mutableStateOf("木")     // 灵根

    // --- 境界系统（炼气一~五层） ---
    var realm by mutableStateOf("炼气一层")
    /**
     * Kept in 0..4 by addCultivation, and it must stay in step with realm, because applyRealmUp
     * derives realm from this index.
     */
    var realmIndex by mutableIntStateOf(0)          // 境界层0~4，对应炼气一~五层
    var cultivation by mutableLongStateOf(0)        // 修为值

    // --- 战斗属性 ---
    var maxHp by mutableIntStateOf(100)
    var hp by mutableIntStateOf(100)
    var maxMp by mutableIntStateOf(50)
    var mp by mutableIntStateOf(50)
    var attack by mutableIntStateOf(10)
    var defense by mutableIntStateOf(5)
    /**
     * Only recalcCombatPower writes this, so code that changes maxHp, attack, defense, maxMp or
     * level directly must call it afterwards.
     */
    var combatPower by mutableIntStateOf(100)  // 战力，由 recalcCombatPower 计算

    // --- 装备栏 ---
    var weapon by mutableStateOf("木剑")
    var armor by mutableStateOf("布衣")
    var accessory by mutableStateOf("草绳戒指")
    var weaponAtk by mutableIntStateOf(5)
    var armorDef by mutableIntStateOf(5)
    var accessoryBonus by mutableStateOf("灵力+5")

    // --- 技能 ---
    var skillName by mutableStateOf("青岚诀")
    var skillLevel by mutableIntStateOf(0)
    var skillExp by mutableLongStateOf(0)
    var cultivationMode by mutableStateOf("normal")
    var qinglanLastActive by mutableLongStateOf(0) // 上次修炼活跃时间
    var qinglanEventCount by mutableIntStateOf(0)  // 修炼事件次数
    var qinglanRewardTier by mutableIntStateOf(1)  // 奖励档位
    var hasQinglanJue by mutableStateOf(false)
    var qiDanClaimed by mutableStateOf(false)
    var qiDanQuantity by mutableIntStateOf(1)
    var copperBonusClaimed by mutableStateOf(false)
    var spiritStoneClaimed by mutableStateOf(false)
    var copper by mutableLongStateOf(50)
    var spiritStone by mutableIntStateOf(0)

    // --- 战斗技能槽 ---
    val unlockedSkills = mutableListOf("普通攻击")
    val activeSkills = mutableListOf("普通攻击")

    // --- 背包和任务 ---
    val backpack = mutableStateListOf<InventoryItem>()
    var elderTalks by mutableIntStateOf(0)
    var herbsCollected by mutableIntStateOf(0)
    var rabbitsKilled by mutableIntStateOf(0)

    var boarsKilled by mutableIntStateOf(0)
    var ironOreCollected by mutableIntStateOf(0)
    var copperOreCollected by mutableIntStateOf(0)
    var wolvesKilled by mutableIntStateOf(0)
    var banditsKilled by mutableIntStateOf(0)
    var isOnline by mutableStateOf(true)

    fun takeDamage(damage: Int): Boolean {
        // Defense absorbs a quarter of itself, rounded down, and every hit costs at least 1:
        // damage 10 with defense 5 takes 9, and damage 1 with defense 20 still takes 1. Returns
        // true once hp reaches 0.
        val actual = (damage - defense / 4).coerceAtLeast(1)
        hp = (hp - actual).coerceAtLeast(0)
        return hp <= 0
    }
    fun heal(amount: Int) { hp = (hp + amount).coerceAtMost(maxHp) }
    fun restoreMp(amount: Int) { mp = (mp + amount).coerceAtMost(maxMp) }
    /**
     * When mp is below the cost, mp is left untouched and false is returned. A cost equal to mp is
     * allowed and leaves 0.
     */
    fun consumeMp(amount: Int): Boolean { if (mp < amount) return false; mp -= amount; return true }
    fun fullRestore() { hp = maxHp; mp = maxMp }

    /**
     * 增加修为，检查是否突破境界（最高炼气五层）。
     * 突破获得属性加成和新技能，返回是否突破。
     */
    fun addCultivation(amount: Long): Boolean {
        cultivation += amount
        var breakthrough = false
        // One large gain can cross several realms. Starting at index 0 with 0 cultivation, adding
        // 600 gives 600-150=450 at index 1, then 450-400=50 at index 2, then stops because 50<800.
        // At index 4 the loop ends and cultivation keeps accumulating.
        while (cultivation >= requiredCultivation && realmIndex < 4) {
            cultivation -= requiredCultivation
            // The index is raised before applyRealmUp, so the first breakthrough applies the index
            // 1 entries (+100 hp, +10 attack, +5 defense).
            realmIndex++
            breakthrough = true
            applyRealmUp()
        }
        recalcCombatPower()
        return breakthrough
    }

    private fun applyRealmUp() {
        val realmNames = listOf("炼气一层", "炼气二层", "炼气三层", "炼气四层", "炼气五层")
        val hpBonus = listOf(50, 100, 200, 350, 550)
        val atkBonus = listOf(5, 10, 20, 35, 55)
        val defBonus = listOf(2, 5, 10, 18, 28)
        // The getOrElse fallbacks apply only to indexes past the end of the lists.
        this.realm = realmNames.getOrElse(realmIndex) { "炼气${realmIndex+1}层" }
        // Raising maxHp also refills hp to the new maximum.
        maxHp += hpBonus.getOrElse(realmIndex) { realmIndex * 50 }; hp = maxHp
        attack += atkBonus.getOrElse(realmIndex) { realmIndex * 5 }
        defense += defBonus.getOrElse(realmIndex) { realmIndex * 2 }
        // Each new realm appends its skill to both lists with no duplicate check.
        when (realmIndex) {
            1 -> { activeSkills.add("碎石拳"); unlockedSkills.add("碎石拳") }
            2 -> { activeSkills.add("护体罡气"); unlockedSkills.add("护体罡气") }
            3 -> { activeSkills.add("疾风步"); unlockedSkills.add("疾风步") }
            4 -> { activeSkills.add("破魔击"); unlockedSkills.add("破魔击") }
        }
    }

    fun addExp(amount: Long): Boolean {
        exp += amount
        var leveledUp = false
        // This is the same loop pattern as addCultivation, capped at level 10. From level 1 with 0
        // exp, adding 300 gives 300-80=220 at level 2, then 220-200=20 at level 3, then stops
        // because 20<400. Each step applies its own bonuses.
        while (exp >= requiredExp && level < 10) {
            exp -= requiredExp
            level++
            leveledUp = true
            applyLevelUp()
        }
        recalcCombatPower()
        return leveledUp
    }

    private fun applyLevelUp() {
        // Bonuses are keyed by the level just reached. The else branch covers level 1, which a
        // level-up never reaches.
        val hpBonus = when (level) { 2 -> 20; 3 -> 30; 4 -> 40; 5 -> 50; 6 -> 60; 7 -> 70; 8 -> 80; 9 -> 90; 10 -> 110; else -> 0 }
        val mpBonus = when (level) { 2 -> 5; 3 -> 10; 4 -> 15; 5 -> 20; 6 -> 20; 7 -> 25; 8 -> 30; 9 -> 30; 10 -> 35; else -> 0 }
        val atkBonus = when (level) { 2 -> 2; 3 -> 3; 4 -> 4; 5 -> 5; 6 -> 5; 7 -> 6; 8 -> 7; 9 -> 8; 10 -> 10; else -> 0 }
        val defBonus = when (level) { 2 -> 2; 3 -> 3; 4 -> 3; 5 -> 4; 6 -> 4; 7 -> 5; 8 -> 6; 9 -> 7; 10 -> 8; else -> 0 }
        // Each level-up fully refills hp and mp.
        maxHp += hpBonus; hp = maxHp; maxMp += mpBonus; mp = maxMp
        attack += atkBonus; defense += defBonus
    }

    fun addToBackpack(name: String, type: String, quantity: Int = 1, desc: String = "", iconResName: String = "") {
        // Items stack by matching name and type. A stacked entry keeps its original desc and icon,
        // and only its quantity grows.
        val existing = backpack.find { it.name == name && it.type == type }
        if (existing != null) {
            val idx = backpack.indexOf(existing)
            // The item is replaced at its index rather than mutated, so the snapshot list records
            // a change.
            backpack[idx] = existing.copy(quantity = existing.quantity + quantity)
        } else {
            backpack.add(InventoryItem(name, type, quantity, desc, iconResName))
        }
    }

    /**
     * This is the total quantity across all stacks, not the number of stacks.
     */
    val backpackCount: Int get() = backpack.sumOf { it.quantity }

    fun recalcCombatPower() {
        // 战力 = 最大血量 + 攻击×4 + 防御×3 + 最大法力/2 + 等级×10
        val hpPower = maxHp
        val atkPower = attack * 4
        val defPower = defense * 3
        val mpPower = maxMp / 2
        // With the starting stats this gives 100 + 40 + 15 + 25 + 10 = 190.
        combatPower = hpPower + atkPower + defPower + mpPower + level * 10
    }

    /**
     * The lists are cleared and refilled in place, so references to this player's lists stay
     * valid, while the backpack receives the same item objects. combatPower is recomputed, not
     * copied.
     */
    fun copyFrom(other: Player) {
        name = other.name; level = other.level; exp = other.exp
        avatarIndex = other.avatarIndex; guideCompleted = other.guideCompleted
        constitution = other.constitution; wisdom = other.wisdom
        fortune = other.fortune; charisma = other.charisma
        gender = other.gender; spiritualRoot = other.spiritualRoot
        realm = other.realm; realmIndex = other.realmIndex
        cultivation = other.cultivation
        maxHp = other.maxHp; hp = other.hp
        maxMp = other.maxMp; mp = other.mp
        attack = other.attack; defense = other.defense
        weapon = other.weapon; armor = other.armor; accessory = other.accessory
        weaponAtk = other.weaponAtk; armorDef = other.armorDef; accessoryBonus = other.accessoryBonus
        skillName = other.skillName; skillLevel = other.skillLevel
        skillExp = other.skillExp
        cultivationMode = other.cultivationMode
        qinglanLastActive = other.qinglanLastActive; qinglanEventCount = other.qinglanEventCount
        qinglanRewardTier = other.qinglanRewardTier
        hasQinglanJue = other.hasQinglanJue; qiDanClaimed = other.qiDanClaimed
        qiDanQuantity = other.qiDanQuantity
        copperBonusClaimed = other.copperBonusClaimed
        spiritStoneClaimed = other.spiritStoneClaimed
        copper = other.copper; spiritStone = other.spiritStone
        unlockedSkills.clear(); unlockedSkills.addAll(other.unlockedSkills)
        activeSkills.clear(); activeSkills.addAll(other.activeSkills)
        backpack.clear(); backpack.addAll(other.backpack)
        elderTalks = other.elderTalks; herbsCollected = other.herbsCollected
        rabbitsKilled = other.rabbitsKilled
        boarsKilled = other.boarsKilled
        ironOreCollected = other.ironOreCollected
        copperOreCollected = other.copperOreCollected
        wolvesKilled = other.wolvesKilled
        banditsKilled = other.banditsKilled
        isOnline = other.isOnline
        recalcCombatPower()
    }

    /**
     * This is the exp needed to leave the current level. 999999 applies at level 10 and any level
     * outside 1..9.
     */
    val requiredExp: Long get() = when (level) {
        1 -> 80; 2 -> 200; 3 -> 400; 4 -> 700; 5 -> 1100
        6 -> 1600; 7 -> 2300; 8 -> 3200; 9 -> 4500; else -> 999999
    }

    /**
     * This is the cultivation needed to leave the current realm. Index 4 and beyond get 999999.
     */
    val requiredCultivation: Long get() = when (realmIndex) {
        0 -> 150; 1 -> 400; 2 -> 800; 3 -> 1500; else -> 999999
    }

    /**
     * This is the skill exp threshold per skillLevel 0..8, and 999999 beyond that.
     */
    val requiredSkillExp: Long get() = when (skillLevel) {
        0 -> 50; 1 -> 120; 2 -> 220; 3 -> 350; 4 -> 520
        5 -> 750; 6 -> 1050; 7 -> 1500; 8 -> 2200; else -> 999999
    }
}
