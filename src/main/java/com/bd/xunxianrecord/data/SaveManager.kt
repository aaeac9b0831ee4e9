/*
 * Persists one Player as a single JSON object in save.json under the app's private files
 * directory, and restores it. save copies each scalar field under a fixed key, turns the two skill
 * lists and the backpack into JSON arrays, then overwrites the file in one write. load reads that
 * file back into a fresh Player, uses a fallback for any absent key, and rebuilds combat power
 * last. The key strings in save and load must match exactly; a key renamed on one side only makes
 * load quietly use its fallback. hasSave and delete act on the same file path.
 */
package com.bd.xunxianrecord.data

import android.content.Context
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object SaveManager {
    /**
     * Every method here builds its path from this name, so renaming it makes load miss older saves
     * and return null.
     */
    private const val SAVE_FILE = "save.json"

    /**
     * Writes the listed Player fields and replaces the whole save file; with no return value,
     * callers cannot tell whether the write succeeded.
     */
    fun save(context: Context, player: Player) {
        try {
            // These key names are the contract with load: each put needs a matching opt or get
            // call there, or the value is written but never restored.
            val json = JSONObject().apply {
                put("name", player.name)
                put("level", player.level)
                put("exp", player.exp)
                put("avatarIndex", player.avatarIndex)
                put("guideCompleted", player.guideCompleted)

                put("constitution", player.constitution)
                put("wisdom", player.wisdom)
                put("fortune", player.fortune)
                put("charisma", player.charisma)

                put("gender", player.gender)
                put("spiritualRoot", player.spiritualRoot)

                put("realm", player.realm)
                put("realmIndex", player.realmIndex)
                put("cultivation", player.cultivation)

                put("maxHp", player.maxHp)
                put("hp", player.hp)
                put("maxMp", player.maxMp)
                put("mp", player.mp)
                put("attack", player.attack)
                put("defense", player.defense)
                put("combatPower", player.combatPower)

                put("weapon", player.weapon)
                put("armor", player.armor)
                put("accessory", player.accessory)
                put("weaponAtk", player.weaponAtk)
                put("armorDef", player.armorDef)
                put("accessoryBonus", player.accessoryBonus)

                put("skillName", player.skillName)
                put("skillLevel", player.skillLevel)
                put("skillExp", player.skillExp)

                put("cultivationMode", player.cultivationMode)
                put("hasQinglanJue", player.hasQinglanJue)
                put("qinglanLastActive", player.qinglanLastActive)
                put("qinglanEventCount", player.qinglanEventCount)
                put("qinglanRewardTier", player.qinglanRewardTier)

                put("qiDanClaimed", player.qiDanClaimed)
                put("qiDanQuantity", player.qiDanQuantity)
                put("copperBonusClaimed", player.copperBonusClaimed)
                put("spiritStoneClaimed", player.spiritStoneClaimed)

                put("copper", player.copper)
                put("spiritStone", player.spiritStone)

                // 已解锁功法
                val skillsArray = JSONArray()
                // Elements are copied in list order, and load adds them back in the same order.
                player.unlockedSkills.forEach { skillsArray.put(it) }
                put("unlockedSkills", skillsArray)

                // 当前装备心法
                val activeArray = JSONArray()
                player.activeSkills.forEach { activeArray.put(it) }
                put("activeSkills", activeArray)

                // 背包
                val backpackArray = JSONArray()
                // Each item becomes a nested object with all five fields, including empty desc and
                // icon strings, so load always finds them.
                player.backpack.forEach { item ->
                    val obj = JSONObject().apply {
                        put("name", item.name)
                        put("type", item.type)
                        put("quantity", item.quantity)
                        put("desc", item.desc)
                        put("iconResName", item.iconResName)
                    }
                    backpackArray.put(obj)
                }
                put("backpack", backpackArray)

                // 本轮刷新数据
                put("elderTalks", player.elderTalks)
                put("herbsCollected", player.herbsCollected)
                put("rabbitsKilled", player.rabbitsKilled)
                put("boarsKilled", player.boarsKilled)
                put("ironOreCollected", player.ironOreCollected)
                put("copperOreCollected", player.copperOreCollected)
                put("wolvesKilled", player.wolvesKilled)
                put("banditsKilled", player.banditsKilled)

                put("isOnline", player.isOnline)
            }
            // writeText replaces any previous contents with the new JSON text, encoded as UTF-8.
            File(context.filesDir, SAVE_FILE).writeText(json.toString())
        } catch (e: Exception) {
            // Any failure while building or writing is only logged, and the caller carries on as
            // if the save happened.
            e.printStackTrace()
        }
    }

    /**
     * Returns a populated Player, or null when there is no save file or reading or parsing fails
     * for any reason.
     */
    fun load(context: Context): Player? {
        return try {
            val file = File(context.filesDir, SAVE_FILE)
            // This return leaves load itself, not just the try block, so a missing file yields
            // null without reaching the catch.
            if (!file.exists()) return null
            // Malformed text makes this constructor throw, which the catch turns into null.
            val json = JSONObject(file.readText())
            // Starts from a new Player and assigns each restored field onto it; for a missing
            // scalar key the opt fallback decides the value, e.g. a save without copper loads with
            // 50.
            Player().apply {
                name = json.optString("name", "天选之人")
                level = json.optInt("level", 1)
                // optLong is used for exp, cultivation, skillExp, qinglanLastActive and copper
                // because those fields are Long.
                exp = json.optLong("exp", 0)
                avatarIndex = json.optInt("avatarIndex", 1)
                guideCompleted = json.optBoolean("guideCompleted", false)
                constitution = json.optInt("constitution", 60)
                wisdom = json.optInt("wisdom", 55)
                fortune = json.optInt("fortune", 55)
                charisma = json.optInt("charisma", 55)
                gender = json.optString("gender", "男")
                spiritualRoot = json.optString("spiritualRoot", "木")
                realm = json.optString("realm", "炼气一层")
                realmIndex = json.optInt("realmIndex", 0)
                cultivation = json.optLong("cultivation", 0)
                maxHp = json.optInt("maxHp", 100)
                hp = json.optInt("hp", 100)
                maxMp = json.optInt("maxMp", 50)
                mp = json.optInt("mp", 50)
                attack = json.optInt("attack", 10)
                defense = json.optInt("defense", 5)

                // 装备
                weapon = json.optString("weapon", "木剑")
                armor = json.optString("armor", "布衣")
                accessory = json.optString("accessory", "草绳戒指")
                weaponAtk = json.optInt("weaponAtk", 5)
                armorDef = json.optInt("armorDef", 5)
                accessoryBonus = json.optString("accessoryBonus", "灵力+5")

                // 心法
                skillName = json.optString("skillName", "青岚诀")
                skillLevel = json.optInt("skillLevel", 0)
                skillExp = json.optLong("skillExp", 0)

                // 功法
                val skillsArr = json.optJSONArray("unlockedSkills")
                // A missing array leaves the list as the new Player built it, while a present but
                // empty array leaves it empty.
                if (skillsArr != null) {
                    // Cleared first so loaded entries replace, rather than append to, whatever the
                    // constructor put in the list.
                    unlockedSkills.clear()
                    for (i in 0 until skillsArr.length()) {
                        unlockedSkills.add(skillsArr.getString(i))
                    }
                }
                val activeArr = json.optJSONArray("activeSkills")
                if (activeArr != null) {
                    activeSkills.clear()
                    for (i in 0 until activeArr.length()) {
                        activeSkills.add(activeArr.getString(i))
                    }
                }

                // 模式与状态
                cultivationMode = json.optString("cultivationMode", "normal")
                hasQinglanJue = json.optBoolean("hasQinglanJue", false)
                qinglanLastActive = json.optLong("qinglanLastActive", 0)
                qinglanEventCount = json.optInt("qinglanEventCount", 0)
                qinglanRewardTier = json.optInt("qinglanRewardTier", 1)
                qiDanClaimed = json.optBoolean("qiDanClaimed", false)
                qiDanQuantity = json.optInt("qiDanQuantity", 1)
                copperBonusClaimed = json.optBoolean("copperBonusClaimed", false)
                spiritStoneClaimed = json.optBoolean("spiritStoneClaimed", false)

                // 货币
                copper = json.optLong("copper", 50)
                spiritStone = json.optInt("spiritStone", 0)

                // 背包
                val backpackArr = json.optJSONArray("backpack")
                // Same rule as the skill lists: only a present backpack array replaces the
                // constructor's contents.
                if (backpackArr != null) {
                    backpack.clear()
                    for (i in 0 until backpackArr.length()) {
                        // getJSONObject, getString and getInt throw when an entry lacks that field
                        // or has the wrong type, which fails the whole load to null, not just this
                        // item; desc and iconResName may be absent.
                        val obj = backpackArr.getJSONObject(i)
                        backpack.add(InventoryItem(
                            name = obj.getString("name"),
                            type = obj.getString("type"),
                            quantity = obj.getInt("quantity"),
                            desc = obj.optString("desc", ""),
                            iconResName = obj.optString("iconResName", "")
                        ))
                    }
                }

                // 本轮刷新数据
                elderTalks = json.optInt("elderTalks", 0)
                herbsCollected = json.optInt("herbsCollected", 0)
                rabbitsKilled = json.optInt("rabbitsKilled", 0)
                boarsKilled = json.optInt("boarsKilled", 0)
                ironOreCollected = json.optInt("ironOreCollected", 0)
                copperOreCollected = json.optInt("copperOreCollected", 0)
                wolvesKilled = json.optInt("wolvesKilled", 0)
                banditsKilled = json.optInt("banditsKilled", 0)

                // A missing key loads as online, unlike the false fallback used for the other
                // flags.
                isOnline = json.optBoolean("isOnline", true)

                // Runs after every other field is assigned, and the stored combatPower key is
                // never read, so the loaded Player's combat power comes only from this call.
                recalcCombatPower()
            }
        } catch (e: Exception) {
            // Any exception, including a backpack entry missing a required field, is logged and
            // reported as null, the same result as having no save.
            e.printStackTrace()
            null
        }
    }

    /**
     * Checks existence only; load can still return null for a file that exists but does not parse.
     */
    fun hasSave(context: Context): Boolean =
        File(context.filesDir, SAVE_FILE).exists()

    /**
     * File.delete returns false rather than throwing when there is nothing to remove, and that
     * result is ignored here.
     */
    fun delete(context: Context) {
        File(context.filesDir, SAVE_FILE).delete()
    }
}
