/*
 * Plain value of three strings; equality and hashing compare all three fields.
 */
package com.bd.xunxianrecord.ui.screen.game

internal data class QuestItem(val type: String, val name: String, val desc: String)
