/*
 * Fixed set of game tabs, each with a Chinese display label.
 */
package com.bd.xunxianrecord.core

enum class GameTab(val label: String) {
    QUEST("任务"),
    COMBAT("战斗"),
    CULTIVATE("修炼"),
    DUNGEON("副本"),
    EXPLORE("游历"),
    BAZAAR("坊市"),
    GROTTO("洞天")
}
