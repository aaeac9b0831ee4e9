package com.bd.xunxianrecord.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * BD 寻仙手记配色方案
 *
 * 整体风格：暗黑水墨仙侠风格，配以红金点缀
 */
object AppColors {
    
    // ═══════════════════════════════════════════════════════════════════
    // 背景色 (Backgrounds) - 暗黑为主
    // 层级关系：页面背景 > 卡片背景 > 弹窗/浮层
    // ═══════════════════════════════════════════════════════════════════
    
    /** 页面主背景 - 最深的深蓝黑 */
    val bgPrimary = Color(0xFF161823)
    
    /** 卡片/面板背景 - 中等深度，与页面有区分度 */
    val bgCard = Color(0xFF101B2D)
    
    /** 卡片背景变体 - 稍亮 */
    val bgCardLight = Color(0xFF1A2438)
    
    /** 高等级背景 */
    val bgElevated = Color(0xFF1F2A40)
    
    // ═══════════════════════════════════════════════════════════════════
    // 品牌色 (Brand Colors)
    // ═══════════════════════════════════════════════════════════════════
    
    /** 品牌色 - 深蓝 */
    val brandNavy = Color(0xFF101B2D)
    
    /** 品牌色变体 */
    val brandBlueGray = Color(0xFF1F2A40)
    
    // ═══════════════════════════════════════════════════════════════════
    // 主强调色 (Primary Accent) - 金色
    // ═══════════════════════════════════════════════════════════════════
    
    val accentGold = Color(0xFFDBC059)
    
    /** 金色浅色变体 */
    val accentGoldLight = Color(0xFFE8D48B)
    
    // ═══════════════════════════════════════════════════════════════════
    // 辅助点睛色
    // ═══════════════════════════════════════════════════════════════════
    
    /** 红色 */
    val accentRed = Color(0xFFC7212D)
    
    /** 橙色 */
    val accentOrange = Color(0xFFF1523C)
    
    // ═══════════════════════════════════════════════════════════════════
    // 文字颜色 (Text Colors)
    // ═══════════════════════════════════════════════════════════════════
    
    /** 主要文字 - 近白 */
    val textPrimary = Color(0xFFF0F0F5)
    
    /** 次要文字 - 中灰 */
    val textSecondary = Color(0xFF8890A0)
    
    /** 禁用/提示文字 */
    val textDisabled = Color(0xFF5A6270)
    
    // ═══════════════════════════════════════════════════════════════════
    // 功能色 (Functional Colors)
    // ═══════════════════════════════════════════════════════════════════
    
    /** 错误色 - 鲜红 */
    val functionalError = Color(0xFFC7212D)
    
    /** 成功色 - 绿色 */
    val functionalSuccess = Color(0xFF4CAF50)
    
    /** 警告色 - 暖黄 */
    val functionalWarning = Color(0xFFE6A817)
    
    /** 信息色 - 蓝色 */
    val functionalInfo = Color(0xFF2196F3)
    
    // ═══════════════════════════════════════════════════════════════════
    // 边框与分割线 (Borders & Dividers)
    // ═══════════════════════════════════════════════════════════════════
    
    /** 分割线 - 细淡 */
    val divider = Color(0xFF2A3344)
    
    /** 边框 - 稍明显 */
    val border = Color(0xFF3A4458)
    
    // ═══════════════════════════════════════════════════════════════════
    // 文字专用色 (Text on Dark)
    // 深色背景上的文字色
    // ═══════════════════════════════════════════════════════════════════
    
    /** 深色背景上的主要文字 - 纯白 */
    val textOnDark = Color(0xFFFFFFFF)
    
    // ═══════════════════════════════════════════════════════════════════
    // 强调色变体
    // ═══════════════════════════════════════════════════════════════════
    
    val accentRedDark = Color(0xFFA01A24)
    /**
     * Both variants are fixed literals, not computed from accentRed or accentOrange, so changing a
     * base accent leaves them unchanged. Several entries also share a value: bgCard and brandNavy
     * are both 0xFF101B2D, bgElevated and brandBlueGray are both 0xFF1F2A40, and functionalError
     * and accentRed are both 0xFFC7212D. Editing one of a pair does not update the other.
     */
    val accentOrangeLight = Color(0xFFF5755E)
}
