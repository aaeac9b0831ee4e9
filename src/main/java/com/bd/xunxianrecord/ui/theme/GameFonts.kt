package com.bd.xunxianrecord.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.bd.xunxianrecord.R

/**
 * 仙侠字体定义
 */
object GameFonts {
    /**
     * 简颢体 (jianhao)
     */
    val jianhao = FontFamily(
        Font(R.font.jianhao)
    )

    /**
     * 楷书 (kaishu)
     */
    val kaishu = FontFamily(
        Font(R.font.kaishu)
    )

    /**
     * 行楷 (xingkai)
     */
    val xingkai = FontFamily(
        Font(R.font.xingkai)
    )

    /**
     * 行书 (xingshu)
     */
    val xingshu = FontFamily(
        Font(R.font.xingshu)
    )

    /**
     * 手写体 (shouxie)
     */
    val shouxie = FontFamily(
        Font(R.font.shouxie)
    )

    /**
     * 篆体 (zhuanti)
     */
    val zhuanti = FontFamily(
        Font(R.font.zhuanti)
    )
}
