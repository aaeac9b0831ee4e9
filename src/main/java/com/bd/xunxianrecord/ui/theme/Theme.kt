/*
 * Builds the app theme from AppColors: a fixed Material 3 dark color scheme, plus a
 * CompositionLocal that hands out the AppColors object itself. BDXunxianRecordTheme installs both
 * around its content, so composables can read either MaterialTheme.colorScheme roles or
 * LocalAppColors.current fields.
 */
package com.bd.xunxianrecord.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Each role maps to an AppColors value, and there is no light scheme, so the theme does not follow
 * the system dark-mode setting.
 */
private val MaterialColorScheme = darkColorScheme(
    primary = AppColors.accentGold,
    onPrimary = AppColors.brandNavy,
    primaryContainer = AppColors.brandBlueGray,
    onPrimaryContainer = AppColors.textPrimary,
    secondary = AppColors.accentOrange,
    onSecondary = AppColors.textPrimary,
    secondaryContainer = AppColors.bgCardLight,
    onSecondaryContainer = AppColors.accentOrange,
    tertiary = AppColors.accentRed,
    onTertiary = AppColors.textPrimary,
    background = AppColors.bgPrimary,
    onBackground = AppColors.textPrimary,
    surface = AppColors.bgCard,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.bgCardLight,
    onSurfaceVariant = AppColors.textSecondary,
    inverseSurface = AppColors.textPrimary,
    inverseOnSurface = AppColors.bgPrimary,
    error = AppColors.functionalError,
    onError = AppColors.textPrimary,
    outline = AppColors.textDisabled,
    outlineVariant = AppColors.divider,
    scrim = Color.Black
)

/**
 * 应用色彩系统 CompositionLocal
 * 供组件在任意位置访问应用颜色
 */
val LocalAppColors = staticCompositionLocalOf { AppColors }

@Composable
fun BDXunxianRecordTheme(
    content: @Composable () -> Unit
) {
    // The provided value is the same singleton as the local's default, so LocalAppColors.current
    // also yields AppColors outside this theme.
    CompositionLocalProvider(
        LocalAppColors provides AppColors
    ) {
        MaterialTheme(
            colorScheme = MaterialColorScheme,
            typography = Typography,
            content = content
        )
    }
}
