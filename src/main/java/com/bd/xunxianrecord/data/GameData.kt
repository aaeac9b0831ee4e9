/*
 * GameData holds the game's static configuration tables as read-only lists of immutable data
 * classes: monsters with their drops, skills, consumables, materials, equipment and NPCs, plus a
 * function that maps a level to the cultivation points it needs. The tables do not reference each
 * other by id. A monster's drops name items by display name, and some of those names match entries
 * in the material or equipment lists, such as 狼牙, 银矿石 or 狼牙刃. Nothing here is mutable, so callers
 * can read the lists in any order.
 */
package com.bd.xunxianrecord.data

/**
 * 游戏核心数据定义
 * 所有配置表数据集中管理
 */
object GameData {

    // ==================== 怪物数据 ====================

    data class DropItem(
        val name: String,
        val quantity: Int = 1,
        val chance: Float = 1f
    )

    /**
     * The stat fields are passed positionally in the tables below, so their order matters. In
     * Monster("rabbit", "野兔", 1, 30, 5, 2, 8, 2, ...), the values are level 1, hp 30, attack 5,
     * defense 2, expReward 8 and copperReward 2. Every entry supplies its own location, so the
     * default is never used by this table.
     */
    data class Monster(
        val id: String,
        val name: String,
        val level: Int,
        val hp: Int,
        val attack: Int,
        val defense: Int,
        val expReward: Long,
        val copperReward: Long,
        val drops: List<DropItem>,
        val location: String = "后山",
        val isBoss: Boolean = false
    )

    /**
     * Entries run from level 1 to level 8, and only wolfking and treant set isBoss. A drop's
     * chance defaults to 1f, meaning a guaranteed drop. Its quantity is the count given when the
     * drop happens: bandit gives 15 铜钱袋 with chance 0.8f, while wolf gives one 狼牙 half the time.
     */
    val monsters = listOf(
        Monster("rabbit", "野兔", 1, 30, 5, 2, 8, 2,
            listOf(DropItem("兔肉")), "后山山脚"),
        Monster("chicken", "山鸡", 1, 35, 4, 1, 7, 1,
            listOf(DropItem("鸡肉")), "村周围"),
        Monster("boar", "野猪", 2, 80, 10, 5, 15, 5,
            listOf(DropItem("野猪肉")), "后山山腰"),
        Monster("wolf", "野狼", 3, 150, 18, 8, 30, 10,
            listOf(DropItem("狼牙", chance = 0.5f)), "后山山顶"),
        Monster("snake", "毒蛇", 3, 100, 25, 3, 25, 8,
            listOf(DropItem("蛇毒", chance = 0.4f)), "草丛/矿洞"),
        Monster("bandit", "山贼喽啰", 4, 200, 22, 12, 40, 20,
            listOf(DropItem("铜钱袋", 15, 0.8f)), "村外小径"),
        Monster("batking", "矿洞蝙蝠王", 5, 400, 30, 18, 80, 30,
            listOf(DropItem("蝙蝠翼", chance = 0.6f), DropItem("银矿石", 5, 0.8f)), "矿洞三层"),
        Monster("rockgiant", "岩石巨人", 6, 700, 35, 40, 120, 50,
            listOf(DropItem("巨人核心", chance = 0.3f), DropItem("银矿石", 10, 0.9f)), "矿洞最深处"),
        Monster("wolfking", "青岚狼王", 7, 2000, 55, 30, 300, 200,
            listOf(DropItem("狼牙刃", chance = 0.2f), DropItem("狼皮甲", chance = 0.2f), DropItem("狼牙项链", chance = 0.25f), DropItem("灵石", 50, 0.9f)),
            "村东祭坛", isBoss = true),
        Monster("treant", "古槐树灵", 8, 3000, 45, 50, 500, 300,
            listOf(DropItem("老槐树护符", chance = 0.3f), DropItem("星辉石", 3, 0.8f), DropItem("星核碎片", chance = 0.5f)),
            "老槐树下", isBoss = true),
    )

    // ==================== 功法数据 ====================

    data class Skill(
        val id: String,
        val name: String,
        val type: String,
        val mpCost: Int,
        val damagePercent: Float,
        val cooldown: Int,
        val effect: String,
        val unlock: String
    )

    /**
     * Only damagePercent is a numeric multiplier; the buff and shield effects exist only as the
     * effect text. Skills with damagePercent 0f (guard, windstep, shield) deal no scaled damage.
     * The basic attack costs 0 mp, has cooldown 0 and uses a 1.0f multiplier. The unlock field is
     * a display string, not a level number or a skill id.
     */
    val skills = listOf(
        Skill("basic", "普通攻击", "物理", 0, 1.0f, 0, "基础攻击", "初始"),
        Skill("rockfist", "碎石拳", "物理", 10, 1.5f, 3, "150%攻击力伤害", "炼气二层"),
        Skill("guard", "护体罡气", "防御", 20, 0f, 15, "防御+50%，持续5秒", "炼气三层"),
        Skill("windstep", "疾风步", "辅助", 15, 0f, 20, "闪避率+30%，持续8秒", "炼气四层"),
        Skill("demonbreak", "破魔击", "法术", 30, 2.0f, 10, "200%灵力伤害，无视20%防御", "炼气五层"),
        Skill("shield", "青岚护盾", "防御", 25, 0f, 30, "吸收200点伤害，持续10秒", "功法5级"),
    )

    // ==================== 消耗品数据 ====================

    data class Item(
        val id: String,
        val name: String,
        val type: String,
        val quality: String,
        val description: String,
        val buyPrice: Long = 0,
        val sellPrice: Long = 0
    )

    /**
     * The healing, mana and cultivation amounts live only inside the description text, so nothing
     * here can compute them. Every consumable sells for less than it costs to buy; for example,
     * herb is bought at 15 and sold at 5.
     */
    val consumables = listOf(
        Item("herb", "止血草", "消耗", "白", "恢复80点气血", 15, 5),
        Item("bandage", "金疮药", "消耗", "白", "恢复200点气血", 40, 15),
        Item("mppotion", "回灵散", "消耗", "白", "恢复60点灵力", 20, 8),
        Item("qidan", "聚气丹", "消耗", "绿", "获得50点修为", 80, 30),
        Item("zhuji", "筑基丹", "消耗", "蓝", "获得200点修为", 300, 100),
        Item("antidote", "解毒草", "消耗", "白", "解除中毒状态", 30, 10),
        Item("atkbuff", "大力丸", "消耗", "绿", "攻击+20%，持续10分钟", 100, 40),
        Item("defbuff", "铁壁散", "消耗", "绿", "防御+20%，持续10分钟", 100, 40),
    )

    // ==================== 材料数据 ====================

    val materials = listOf(
        Item("ironore", "铁矿石", "材料", "白", "打造装备、强化", 30, 10),
        Item("copperore", "铜矿石", "材料", "绿", "打造装备、强化", 50, 20),
        Item("silverore", "银矿石", "材料", "蓝", "强化高级装备", 100, 40),
        Item("rabbitmeat", "兔肉", "材料", "白", "任务物品、出售", 0, 8),
        Item("boarmeat", "野猪肉", "材料", "绿", "出售、兑换", 0, 15),
        Item("wolftooth", "狼牙", "材料", "绿", "打造狼牙系列装备", 0, 30),
        Item("snakevenom", "蛇毒", "材料", "蓝", "炼制毒药", 0, 50),
        Item("batwing", "蝙蝠翼", "材料", "蓝", "打造饰品", 0, 60),
        Item("giantcore", "巨人核心", "材料", "紫", "打造高级装备", 0, 200),
        Item("starfragment", "星核碎片", "材料", "紫", "蕴含星辰之力", 0, 500),
        Item("starshine", "星辉石", "材料", "紫", "强化星核", 0, 1000),
    )

    // ==================== 装备数据 ====================

    data class Equipment(
        val id: String,
        val name: String,
        val slot: String,
        val quality: String,
        val atk: Int = 0,
        val def: Int = 0,
        val hp: Int = 0,
        val mp: Int = 0,
        val extra: String = "",
        val price: Long
    )

    /**
     * Named arguments leave unset stats at 0, so a weapon carries only atk unless it is given
     * more. Price 0 marks starter gear and the items that share names with boss drops, such as 狼牙刃
     * and 老槐树护符. The extra field is free text and sometimes repeats a numeric stat, as with
     * starsword's mp = 20 and "灵力+20". Slot is one of three strings: 武器, 防具 or 饰品.
     */
    val equipments = listOf(
        Equipment("woodsword", "木剑", "武器", "白", atk = 5, price = 0),
        Equipment("ironsword", "铁剑", "武器", "绿", atk = 15, price = 100),
        Equipment("fineiron", "精铁剑", "武器", "绿", atk = 22, extra = "命中+5", price = 250),
        Equipment("qingfeng", "青锋剑", "武器", "蓝", atk = 32, extra = "攻击+5%,暴击+3%", price = 800),
        Equipment("wolfblade", "狼牙刃", "武器", "蓝", atk = 38, extra = "流血10点/3秒", price = 0),
        Equipment("starsword", "星辉剑", "武器", "紫", atk = 50, mp = 20, extra = "攻击+10%,灵力+20", price = 0),
        Equipment("cloth", "布衣", "防具", "白", def = 5, hp = 10, price = 0),
        Equipment("ironarmor", "铁甲", "防具", "绿", def = 15, hp = 30, price = 100),
        Equipment("finearmor", "精铁甲", "防具", "绿", def = 22, hp = 50, extra = "免伤+3", price = 250),
        Equipment("qingrobe", "青岚道袍", "防具", "蓝", def = 30, hp = 80, mp = 10, extra = "防御+5%", price = 800),
        Equipment("wolfskin", "狼皮甲", "防具", "蓝", def = 35, hp = 60, extra = "物理免伤+8%", price = 0),
        Equipment("starrobe", "星辉道袍", "防具", "紫", def = 48, hp = 120, extra = "全属性+5%", price = 0),
        Equipment("rope", "草绳戒指", "饰品", "白", mp = 5, extra = "灵力+5", price = 0),
        Equipment("copperring", "铜戒指", "饰品", "绿", atk = 3, mp = 12, extra = "灵力+12", price = 80),
        Equipment("wolfnecklace", "狼牙项链", "饰品", "蓝", atk = 10, extra = "暴击+5%", price = 0),
        Equipment("treeamulet", "老槐树护符", "饰品", "紫", hp = 100, extra = "每5秒回血10", price = 0),
    )

    // ==================== NPC信息 ====================

    data class NpcInfo(
        val id: String,
        val name: String,
        val title: String,
        val location: String,
        val description: String,
        val functions: List<String>
    )

    /**
     * The functions entries are plain display labels and are not tied to any code path. Some
     * location strings match monster locations, such as 老槐树下 and 村东祭坛, which links bosses to
     * nearby NPCs only by text.
     */
    val npcs = listOf(
        NpcInfo("elder", "松渊翁", "守星人", "老槐树下", "隐居老叟，半生护持天枢星核，性情温厚，通晓上古星文", listOf("主线任务", "剧情对话", "了解传说")),
        NpcInfo("blacksmith", "冶青岩", "铸器师", "村西铸坊", "世代锻器，擅融山间铁矿铸轻剑，懂矿石灵气，沉默寡言", listOf("购买装备", "打造装备", "强化装备", "修理装备")),
        NpcInfo("herbalist", "苏蘅山", "药师", "村东药庐", "善识百草，家中种满灵草，通晓粗浅解毒丹方，性情柔和", listOf("购买丹药", "炼制丹药", "支线任务")),
        NpcInfo("hunter", "岑望松", "猎户", "村口", "常年入后山狩猎，熟悉妖兽踪迹，身手矫健，重信义", listOf("支线任务", "狩猎商店", "后山指引")),
        NpcInfo("girl", "云岫", "灵慧少女", "村中流转", "能感知山间灵气，常与草木精怪嬉戏，隐藏任务关键人", listOf("捉迷藏", "隐藏任务")),
        NpcInfo("linqichi", "林栖迟", "樵夫", "竹林小屋", "避世闲人，能听见草木灵语，知晓矿洞后山秘境线索", listOf("支线", "秘境")),
        NpcInfo("guyanqiu", "顾砚秋", "隐士书生", "村东茅舍", "避世读书人，通晓星象，看出主角身具星命之力", listOf("支线", "古籍")),
        NpcInfo("fulinlu", "傅临炉", "铸器学徒", "矿洞旁", "冶青岩弟子，擅雕玉饰，发现矿洞土石傀儡异动", listOf("支线", "矿脉")),
        NpcInfo("yancang", "晏苍", "退役巡山卫", "祭坛旁", "早年镇守群山，见过堕神浊气灾祸，知晓狼王弱点", listOf("隐藏支线", "BOSS")),
        NpcInfo("wenqingyuan", "温清沅", "织娘", "村中织坊", "以岚雾蚕丝织衣，能编织驱邪锦缎，心系村民安危", listOf("支线", "织造")),
        NpcInfo("baizhiyou", "白芷攸", "采药少女", "后山药田", "苏蘅山之徒，胆大心细，熟知各类毒草与疗伤草药", listOf("支线", "药田")),
        NpcInfo("sulingyue", "苏泠月", "守坛人", "村东祭坛", "世代守护祈福祭坛，通晓简易法阵，能窥浊气阴魂", listOf("支线", "祈福")),
        NpcInfo("chuzhihe", "楚知禾", "孤女", "村西小屋", "能看见常人不见的心魔幻影，隐藏剧情关键人", listOf("隐藏支线", "秘境")),
        NpcInfo("peddler", "货郎", "行商", "村中流转", "走街串巷的货郎，收售各类杂货", listOf("杂货商店", "收购材料")),
    )

    // ==================== 升级所需修为 ====================

    fun expForLevel(level: Int): Long = when (level) {
        // The returned value is the cultivation needed at the given level. The gaps between levels
        // widen: 120, 200, 300, 400, 500, 700, 900 and then 1300 from level 9's predecessor. So
        // going from level 2 to level 3 needs 400 points, compared with 200 for the level before.
        1 -> 80
        2 -> 200
        3 -> 400
        4 -> 700
        5 -> 1100
        6 -> 1600
        7 -> 2300
        8 -> 3200
        // Level 9 is the last explicit case. Level 10 and above, and also 0 or negative levels,
        // fall through to 999999, which in practice acts as a cap because that amount is hard to
        // reach.
        9 -> 4500
        else -> 999999
    }
}
