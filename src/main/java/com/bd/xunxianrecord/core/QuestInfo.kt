/*
 * Immutable record of one quest: chapter number, name, description and location.
 */
package com.bd.xunxianrecord.core

data class QuestInfo(
    val chapter: Int,
    val name: String,
    val desc: String,
    val location: String
)
