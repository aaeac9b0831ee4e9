package com.bd.xunxianrecord.ui.theme

import androidx.compose.material3.Typography

/**
 * Material 3 的默认字体排版
 */
val Typography = Typography()
