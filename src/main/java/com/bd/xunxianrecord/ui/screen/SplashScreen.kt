/*
 * Shows a splash screen with a logo, title, percentage readout and progress bar, then calls back
 * when a fixed, timed sequence ends. No real loading happens here. A single coroutine starts on
 * first composition and steps a shared progress value through preset fractions, and each write
 * recomposes both the percentage text and the bar. After reaching full progress it reveals a
 * completion message, pauses, and then invokes the caller's onFinished callback.
 */
package com.bd.xunxianrecord.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bd.xunxianrecord.R
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * Centered card with a bold title and four notice lines. The caller's modifier comes before the
 * card's own width, clip, background and padding, so padding passed in becomes spacing outside the
 * rounded background.
 */
@Composable
private fun HealthGameNotice(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    Column(
        modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.bgCardLight)
            .padding(horizontal = 20.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "健康游戏公告",
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
            color = colors.accentRed
        )
        Spacer(Modifier.height(10.dp))
        Text(
            "抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。",
            style = MaterialTheme.typography.bodySmall.copy(
                lineHeight = 20.sp
            ),
            textAlign = TextAlign.Center,
            color = colors.textDisabled
        )
    }
}

/**
 * Treat onFinished as a one-shot trigger. It fires once after the timed sequence below, and never
 * fires if the screen leaves composition first, because leaving cancels the effect's coroutine.
 */
@Composable
fun SplashScreen(
    onFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalAppColors.current
    // Fraction from 0f to 1f read by both the percentage text and the bar. Remember keeps the
    // coroutine's writes from being reset on recomposition.
    var progress by remember { mutableFloatStateOf(0f) }
    // Gates the completion message. It is set only after progress reaches 1f.
    var loadingComplete by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 顶部留白
        Spacer(modifier = Modifier.weight(0.25f))

        // Logo
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "北斗寻仙录",
            modifier = Modifier
                .size(140.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Fit
        )

        // The two weighted spacers split the leftover height 0.25 to 0.45. For example, 700dp of
        // free space gives 250dp above the logo and 450dp below the bar.
        Spacer(Modifier.height(12.dp))

        // 游戏名称
        Text(
            text = "北斗寻仙录",
            style = MaterialTheme.typography.displaySmall.copy(
                fontWeight = FontWeight.Bold,
                letterSpacing = 12.sp
            ),
            color = colors.accentGold
        )

        // The percentage below is progress times 100 truncated by toInt, so 0.75f shows 75% and 1f
        // shows 100%.
        Spacer(Modifier.height(56.dp))

        // 百分比显示
        Text(
            text = "${(progress * 100).toInt()}%",
            style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.Light,
                letterSpacing = 4.sp
            ),
            color = colors.accentGold
        )

        Spacer(modifier = Modifier.height(12.dp))

        // 细进度条
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp)),
            color = colors.accentGold,
            trackColor = colors.brandBlueGray
        )

        // 底部留白
        Spacer(modifier = Modifier.weight(0.45f))

        // 加载完成提示（加载完成后淡入显示）
        AnimatedVisibility(
            visible = loadingComplete,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This text takes space only once it becomes visible. When it appears, the weighted
            // spacers shrink to make room, so the content above shifts slightly.
            Text(
                text = "加载完成，即将进入游戏...",
                modifier = Modifier.padding(bottom = 12.dp),
                style = MaterialTheme.typography.bodySmall,
                color = colors.textSecondary
            )
        }

        // 健康游戏公告（置于进度条下方）
        HealthGameNotice(modifier = Modifier.padding(bottom = 48.dp))
    }

    // 模拟加载进度动画
    LaunchedEffect(Unit) {
        // 分段推进，模拟资源加载过程
        kotlinx.coroutines.delay(500)
        // Six delay-then-set steps that add up to 2550 ms before progress reaches 1f.
        progress = 0.15f
        kotlinx.coroutines.delay(550)
        progress = 0.35f
        kotlinx.coroutines.delay(400)
        progress = 0.55f
        kotlinx.coroutines.delay(350)
        progress = 0.75f
        kotlinx.coroutines.delay(300)
        progress = 0.90f
        kotlinx.coroutines.delay(450)
        progress = 1f
        // 进度完成后显示加载完成提示，随后稍作停顿
        loadingComplete = true
        // This pause gives the completion message time to fade in before the callback. From launch
        // to onFinished the total is 2550 + 700 = 3250 ms.
        kotlinx.coroutines.delay(700)

        // 加载完成，通知调用方
        onFinished()
    }
}
