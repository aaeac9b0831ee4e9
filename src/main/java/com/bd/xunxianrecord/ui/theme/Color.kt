/*
 * Re-exports some AppColors values under PascalCase names, so both naming styles resolve to the
 * same colors; BrandNavy and CardSurface come from identical color values.
 */
package com.bd.xunxianrecord.ui.theme

val BrandNavy = AppColors.brandNavy
val BrandBlueGray = AppColors.brandBlueGray
val AccentRed = AppColors.accentRed
val AccentOrange = AppColors.accentOrange
val AccentGold = AppColors.accentGold
val BgDark = AppColors.bgPrimary
val CardSurface = AppColors.bgCard
val CardSurfaceLight = AppColors.bgCardLight
val TextWhite = AppColors.textPrimary
val TextGray = AppColors.textSecondary
val TextMuted = AppColors.textDisabled
val ErrorRed = AppColors.functionalError
val SuccessGreen = AppColors.functionalSuccess
