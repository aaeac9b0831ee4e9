/*
 * Gives every row a null content type, though items[index] still throws for an out-of-range index.
 */
package com.bd.xunxianrecord.ui.screen.game

internal class BackpackDialogDefaultContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
