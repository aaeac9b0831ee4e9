/*
 * Runs a three-page first-launch guide: a story page that moves on by itself after six seconds, a
 * character-creation form, and a confirmation summary. All form state lives in GuideScreen, and
 * the page composables only receive values and callbacks. Taps and horizontal swipes change a
 * shared page number. Page 99 is a terminal value that writes the character into the Player and
 * calls onFinish. Each way out (finishing from page 2, the skip link, the confirm button) goes
 * through applyCreationToPlayer, so the stored stats always come from the same formulas.
 */
package com.bd.xunxianrecord.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bd.xunxianrecord.R
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.GameFonts
import com.bd.xunxianrecord.ui.theme.LocalAppColors
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Used by two pieces of code: the delay before page 0 moves on by itself, and the length of the
 * progress bar's sweep, so the bar fills just as the page changes.
 */
private const val AUTO_ADVANCE_MS = 6000L

/**
 * Holds every piece of guide state and changes the page: 0 is the story, 1 is creation, 2 is
 * confirmation, and 99 means finish. The player object passed in is changed in place by
 * applyCreationToPlayer before onFinish is called.
 */
@Composable
fun GuideScreen(
    player: Player,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalAppColors.current
    // Shared page number read by the gestures, the click handler, both LaunchedEffects and
    // AnimatedContent; values other than 0, 1, 2 and 99 render nothing.
    var page by remember { mutableIntStateOf(0) }
    var daoName by remember { mutableStateOf("") }
    // 0 is male and any other value is female, both here and in applyCreationToPlayer.
    var selectedGender by remember { mutableIntStateOf(0) }
    // Starts at 1 and stays within 1..7, because the avatar click cycles with (index % 7) + 1.
    var avatarIndex by remember { mutableIntStateOf(1) }
    // Empty means no error is shown; it is set by the invalid-name callback and cleared on every
    // name edit.
    var nameError by remember { mutableStateOf("") }
    // Four base attributes in the order constitution, wisdom, fortune, charisma;
    // Random.nextInt(50, 81) excludes 81, so each value is between 50 and 80.
    var baseStats by remember {
        mutableStateOf(listOf(Random.nextInt(50, 81), Random.nextInt(50, 81), Random.nextInt(50, 81), Random.nextInt(50, 81)))
    }
    // One of five spiritual roots picked at random, and re-picked by rerollRoot.
    var spiritualRoot by remember { mutableStateOf(listOf("金","木","水","火","土").random()) }

    // Remembered so the lambda passed down keeps one identity across recompositions; it writes
    // through the state delegate, so it never holds an old list.
    val rerollStats: () -> Unit = remember {
        { baseStats = listOf(Random.nextInt(50, 81), Random.nextInt(50, 81), Random.nextInt(50, 81), Random.nextInt(50, 81)) }
    }
    val rerollRoot: () -> Unit = remember {
        { spiritualRoot = listOf("金","木","水","火","土").random() }
    }
    // Recomputed only when avatarIndex changes; any index outside 1..6 falls through to avatar7,
    // which covers 7.
    val avatarRes = remember(avatarIndex) {
        when (avatarIndex) {
            1 -> R.drawable.avatar1
            2 -> R.drawable.avatar2
            3 -> R.drawable.avatar3
            4 -> R.drawable.avatar4
            5 -> R.drawable.avatar5
            6 -> R.drawable.avatar6
            else -> R.drawable.avatar7
        }
    }

    // ─── 自动翻页 ───
    LaunchedEffect(page) {
        // Because the effect is keyed on page, leaving page 0 early cancels this delay, and
        // swiping back to page 0 starts a new six-second countdown.
        if (page == 0) {
            delay(AUTO_ADVANCE_MS)
            page = 1
        }
    }

    // The gesture and click handlers sit on the outer Box, so they catch input anywhere on screen
    // that a child control does not consume.
    Box(
        modifier = modifier.fillMaxSize().background(colors.bgPrimary)
            .pointerInput(page) {
                // dx is the change reported by each single drag event, not the total distance, so
                // the 60-pixel check applies to one movement step at a time.
                detectHorizontalDragGestures { _, dx ->
                    when {
                        // The first branch moves back to an earlier page; the others move forward,
                        // and a left swipe on page 2 jumps to 99 to finish.
                        dx > 60 && page > 0 -> page--
                        dx < -60 && page < 2 -> page++
                        dx < -60 && page == 2 -> page = 99
                    }
                }
            }
            .clickable(enabled = page != 1) {
                // Clicks are disabled on page 1 so that taps in the form do not change page; a tap
                // on page 2 finishes the guide the same way a left swipe does.
                if (page == 0) page = 1
                else if (page == 2) page = 99
            }
    ) {
        // 页码 99 表示引导结束：写入角色并退出
        LaunchedEffect(page) {
            // Writes the character and leaves only when page reaches 99; the swipe and tap
            // handlers on page 2 reach this, while the buttons call applyCreationToPlayer
            // directly.
            if (page == 99) {
                applyCreationToPlayer(player, daoName, avatarIndex, selectedGender, baseStats, spiritualRoot)
                onFinish()
            }
        }
        // ─── 全屏背景图 ───
        Image(
            painter = painterResource(R.drawable.shijie_guan),
            contentDescription = null, modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop, alpha = 0.18f
        )
        // 深色渐变遮罩
        Box(modifier = Modifier.fillMaxSize().background(
            Brush.verticalGradient(listOf(
                colors.bgPrimary.copy(alpha = 0.88f),
                colors.bgPrimary.copy(alpha = 0.3f),
                colors.bgPrimary.copy(alpha = 0.7f),
                colors.bgPrimary.copy(alpha = 0.95f)
            ))
        ))

        // New content fades and scales in over 800 ms, while old content fades out over 300 ms, so
        // pages briefly overlap. Page 99 matches no branch, so it shows an empty frame while
        // finishing.
        AnimatedContent(targetState = page, modifier = Modifier.fillMaxSize(),
            transitionSpec = {
                (fadeIn(tween(800)) + scaleIn(tween(800), initialScale = 0.92f))
                    .togetherWith(fadeOut(tween(300)))
            }, label = "guide"
        ) { p ->
            when (p) {
                0 -> PageStory()
                // The name callback also clears nameError, so the red message goes away as soon as
                // the user edits the name.
                1 -> PageCreation(daoName, { daoName = it; nameError = "" }, selectedGender, { selectedGender = it },
                    avatarIndex, { avatarIndex = it }, avatarRes, baseStats, spiritualRoot,
                    rerollStats,
                    rerollRoot,
                    nameError,
                    { page = 2 },
                    { nameError = "道号至少两个字" },
                    {
                        // Skip path: a blank name falls back to the default inside
                        // applyCreationToPlayer, and the randomly rolled stats are kept.
                        applyCreationToPlayer(player, daoName, avatarIndex, selectedGender, baseStats, spiritualRoot)
                        onFinish()
                    })
                // The confirmation page gets the same state values and onFinish, and does its own
                // write before finishing.
                2 -> PageConfirm(player, daoName, selectedGender, avatarRes, avatarIndex, baseStats, spiritualRoot, onFinish)
            }
        }
    }
}

// ═══════════════════════════════════════════
// 页0：背景故事（带自动翻页进度）
// ═══════════════════════════════════════════
@Composable
private fun PageStory() {
    // Story page shown first; it stays static apart from the progress bar, and GuideScreen's
    // LaunchedEffect does the actual page change.
    val colors = LocalAppColors.current
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.weight(0.12f))
        AnimatedVisibility(true, enter = fadeIn(tween(600, 200))) {
            Text("北斗寻仙录", style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.Bold, letterSpacing = 8.sp),
                color = colors.accentGold, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(24.dp))
        // 金色细线
        Box(Modifier.fillMaxWidth(0.25f).height(1.dp).background(colors.accentGold.copy(alpha = 0.4f)))
        Spacer(Modifier.height(28.dp))
        AnimatedVisibility(true, enter = fadeIn(tween(800, 400))) {
            Text("""千万年前，堕神叛天
北斗七星，坠落凡尘
七颗星核，七界沉眠

青岚村，一个与世隔绝的小山村
村头那棵千年老槐树下
沉睡着北斗第一星——天枢星核

而你，就是那个注定要唤醒它的人
你的命途，从这里开始""".trimIndent(),
                style = MaterialTheme.typography.bodyLarge.copy(letterSpacing = 1.5.sp, lineHeight = 28.sp),
                color = colors.textPrimary, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.weight(0.2f))
        // This bar only shows progress; it does not change the page itself.
        AutoAdvanceIndicator(Modifier.padding(bottom = 52.dp))

        // Three dots with the first one highlighted.
        PageIndicator(3, 0)
    }
}

// ═══════════════════════════════════════════
// 页1：创建角色（带随机重选按钮）
// ═══════════════════════════════════════════
@Composable
private fun PageCreation(
    daoName: String, onNameChange: (String) -> Unit,
    gender: Int, onGenderChange: (Int) -> Unit,
    avatarIndex: Int, onAvatarChange: (Int) -> Unit,
    avatarRes: Int,
    baseStats: List<Int>, spiritualRoot: String,
    onRandomStats: () -> Unit, onRandomRoot: () -> Unit,
    nameError: String,
    onNext: () -> Unit, onInvalidName: () -> Unit, onSkip: () -> Unit
) {
    // Character form. It keeps no state of its own: every value comes in as a parameter and every
    // change goes back out through a callback.
    val colors = LocalAppColors.current

    // 预览属性
    val previewHp = baseStats[0] + 100
    // These preview formulas repeat the ones in applyCreationToPlayer, so both must be changed
    // together or the preview will differ from the stored values.
    val previewMp = baseStats[1] + 50
    val previewAtk = (baseStats[0] + baseStats[1]) / 5 + 10
    val previewDef = baseStats[0] / 2 + 5 + baseStats[1] / 4
    // Example with constitution 70 and wisdom 60: hp 170, mp 110, attack 130/5+10=36, defense
    // 35+5+15=55, giving 170+144+165+55+10=544. This number is only computed here; PageConfirm
    // instead shows Player.recalcCombatPower.
    val previewCp = previewHp + previewAtk * 4 + previewDef * 3 + previewMp / 2 + 10

    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Tapping the avatar circle below moves to the next avatar and wraps around, for example 3
        // goes to 4 and 7 goes back to 1.
        Spacer(Modifier.weight(0.03f))

        // ── 头像选择 ──
        Box(
            modifier = Modifier.size(64.dp).clip(CircleShape)
                .border(2.dp, colors.accentGold, CircleShape)
                .clickable { onAvatarChange((avatarIndex % 7) + 1) },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(avatarRes),
                contentDescription = null, modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        Text("点击换头像", fontSize = 10.sp, color = colors.textSecondary)
        Spacer(Modifier.height(12.dp))

        // ── 道号输入 ──
        OutlinedTextField(
            value = daoName, onValueChange = onNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("道号（角色名）", color = colors.textSecondary) },
            placeholder = { Text("如：星辰子、青云真人", color = colors.textDisabled) },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = colors.textPrimary, unfocusedTextColor = colors.textPrimary, cursorColor = colors.accentGold, focusedBorderColor = colors.accentGold, unfocusedBorderColor = colors.textDisabled)
        )
        Spacer(Modifier.height(12.dp))

        // ── 性别选择 ──
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // The list index is the gender code passed to onGenderChange, so 男 is 0 and 女 is 1.
            listOf("男","女").forEachIndexed{i,g->
                val selected=gender==i
                Box(modifier=Modifier.weight(1f).height(36.dp).clip(RoundedCornerShape(8.dp))
                    .background(if(selected) colors.accentGold.copy(alpha=0.2f) else colors.bgCard).clickable {onGenderChange(i)},
                    contentAlignment=Alignment.Center){
                    Text("${if(i==0)"♂" else "♀"} $g",color=if(selected) colors.accentGold else colors.textSecondary,fontSize=14.sp,fontWeight=if(selected) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }
        Spacer(Modifier.height(12.dp))

        // ── 灵根与命盘重选 ──
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment=Alignment.CenterVertically){
            Text("灵根: ",color=colors.textSecondary,fontSize=13.sp)
            // Tapping the root text re-rolls only the root, while 命盘重选 re-rolls both the stats and
            // the root.
            Text(spiritualRoot, modifier = Modifier.clickable{onRandomRoot()}, color = colors.accentOrange, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            Text("命盘重选",
                modifier = Modifier.clip(RoundedCornerShape(5.dp)).background(colors.accentGold.copy(alpha = 0.12f))
                    .clickable{ onRandomStats(); onRandomRoot() }.padding(horizontal=10.dp,vertical=4.dp),
                color = colors.accentOrange, fontSize = 12.sp)
        }

        Spacer(Modifier.height(8.dp))
        // ── 天机命盘：基础属性与对应战斗属性 ──
        val statLabels = listOf("根骨", "悟性", "机缘", "魅力")
        // Row i shows baseStats[i] next to the second value of its pair; the derived values
        // themselves are computed only from the first two attributes.
        val derivedStats = listOf(baseStats[0] to previewHp, baseStats[1] to previewMp, baseStats[2] to previewAtk, baseStats[3] to previewDef)
        val statColors = listOf(colors.accentOrange, colors.accentGold, colors.functionalInfo, colors.functionalSuccess)
        val derivedLabels = listOf("气血", "灵力", "攻击", "防御")
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(colors.bgCard).padding(14.dp)) {
            Column {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text("天机命盘", color = colors.accentGold, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    Text("境界: 炼气一层", color = colors.textSecondary, fontSize = 12.sp)
                }
                Spacer(Modifier.height(8.dp))
                statLabels.forEachIndexed { i, label ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(label, modifier = Modifier.width(40.dp), color = colors.textSecondary, fontSize = 12.sp)
                        Box(Modifier.weight(1f).height(7.dp).clip(RoundedCornerShape(3.dp)).background(colors.textDisabled)) {
                            // The bar fills value/100 of its track, so stats from 50 to 80 fill
                            // between half and four fifths of it.
                            Box(Modifier.fillMaxWidth(baseStats[i] / 100f).height(7.dp).clip(RoundedCornerShape(3.dp)).background(statColors[i]))
                        }
                        Text("${baseStats[i]}", modifier = Modifier.width(36.dp), color = statColors[i], fontSize = 13.sp,
                            fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
                        Text(derivedLabels[i], modifier = Modifier.width(40.dp), color = colors.textSecondary, fontSize = 11.sp)
                        Text("${derivedStats[i].second}", modifier = Modifier.width(30.dp), color = colors.textPrimary, fontSize = 12.sp,
                            fontWeight = FontWeight.Medium, textAlign = TextAlign.End)
                    }
                }
            }
        }

        // ── 战力预览（卡片风格+醒目字号）──
        Spacer(Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(colors.accentGold.copy(alpha = 0.08f)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("战力", color = colors.textSecondary, fontSize = 13.sp)
            Spacer(Modifier.weight(1f))
            Text("$previewCp", color = colors.accentGold, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.weight(0.02f))
        // Shown only after a rejected confirm, and hidden again by the next keystroke.
        if (nameError.isNotEmpty()) {
            Text(nameError, modifier = Modifier.padding(bottom = 4.dp), color = colors.accentRed, fontSize = 12.sp)
        }

        // length counts characters, so "星" fails and "星辰" passes; failing calls onInvalidName,
        // which sets the error text instead of moving on.
        Button(
            // 道号至少两个字才进入下一页
            onClick = { if (daoName.isNotBlank() && daoName.length >= 2) onNext() else onInvalidName() },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.accentGold, contentColor = colors.brandNavy)
        ) { Text(if (daoName.isNotBlank()) "「$daoName」· 确认创建" else "确认创建", fontSize = 15.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp) }
        // Skips validation completely; GuideScreen saves the current values and finishes.
        Text("稍后再说", modifier = Modifier.padding(vertical = 4.dp).clickable { onSkip() },
            color = colors.textSecondary, fontSize = 12.sp)
    }
}

// ═══════════════════════════════════════════
// 页2：确认启程
// ═══════════════════════════════════════════
@Composable
private fun PageConfirm(
    player: Player, daoName: String, gender: Int, avatarRes: Int, avatarIndex: Int,
    baseStats: List<Int>, spiritualRoot: String, onFinish: () -> Unit
) {
    // Summary page. It computes the final numbers by running applyCreationToPlayer on a throwaway
    // Player, so the displayed stats use the same formulas that will be stored.
    val colors = LocalAppColors.current
    // Same fallback name that applyCreationToPlayer stores when the name is blank.
    val name = daoName.ifBlank { "无名修士" }
    val genderStr = if (gender == 0) "男" else "女"
    // The stats shown are the ones applyCreationToPlayer will store.
    val stats = remember(baseStats) { Player().also { applyCreationToPlayer(it, daoName, avatarIndex, gender, baseStats, spiritualRoot) } }
    // The throwaway Player above is remembered with baseStats as its only key, because the numbers
    // shown from it depend only on those stats and not on name, avatar or gender.
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.weight(0.08f))
        AnimatedVisibility(true, enter = fadeIn(tween(500, 200))) {
            Text("天命已启", style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.Bold, fontFamily = GameFonts.jianhao, letterSpacing = 6.sp),
                color = colors.accentGold, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(8.dp))
        AnimatedVisibility(true, enter = fadeIn(tween(600, 400))) {
            Text("你的北斗寻仙之路，由此开始", style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
        }
        Spacer(Modifier.height(24.dp))
        // 头像
        Box(modifier = Modifier.size(72.dp).clip(CircleShape)
            .border(2.dp, colors.accentGold, CircleShape), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(avatarRes), contentDescription = null,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Spacer(Modifier.height(10.dp))
        Text("「$name」", color = colors.textPrimary, style = MaterialTheme.typography.headlineSmall.copy(
            fontWeight = FontWeight.Bold, fontFamily = GameFonts.shouxie, letterSpacing = 3.sp))
        Text("$genderStr · ${spiritualRoot}灵根 · 炼气一层", color = colors.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))
        // 初始属性
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.bgCard).padding(16.dp)) {
            Column {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Values come from the throwaway Player, so combat power here is whatever
                    // recalcCombatPower produces.
                    StatItem("气血", "${stats.maxHp}", colors.accentRed)
                    StatItem("灵力", "${stats.maxMp}", colors.functionalInfo)
                    StatItem("攻击", "${stats.attack}", colors.accentOrange)
                }
                Spacer(Modifier.height(12.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    StatItem("防御", "${stats.defense}", colors.functionalSuccess)
                    StatItem("战力", "${stats.combatPower}", colors.accentGold)
                    StatItem("境界", "炼气一层", colors.accentGold)
                }
            }
        }
        Spacer(Modifier.height(20.dp))
        Text("天机命盘", color = colors.accentGold, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        val statColors = listOf(colors.accentOrange, colors.accentGold, colors.functionalInfo, colors.functionalSuccess)
        Row(modifier=Modifier.fillMaxWidth(),horizontalArrangement=Arrangement.SpaceEvenly){
            // Raw attribute values, shown in the same order and colours as the bars on the
            // creation page.
            listOf("根骨","悟性","机缘","魅力").forEachIndexed{i,l->Column(horizontalAlignment=Alignment.CenterHorizontally){Text(l,color=colors.textSecondary,fontSize=11.sp);Text("${baseStats[i]}",color=statColors[i],fontSize=15.sp,fontWeight=FontWeight.Bold)}}
        }
        Spacer(Modifier.height(8.dp))
        Text("装备: 木剑 · 布衣 · 草绳戒指", fontSize = 11.sp, color = colors.textSecondary)
        Spacer(Modifier.weight(0.12f))
        AnimatedVisibility(true, enter = fadeIn(tween(500, 400))+scaleIn(tween(500,400),initialScale=0.85f)) {
            // Writes into the real player and finishes directly, without passing through page 99.
            Button(onClick = {
                    applyCreationToPlayer(player, daoName, avatarIndex, gender, baseStats, spiritualRoot)
                    onFinish()
                },
                modifier = Modifier.fillMaxWidth(0.7f).height(52.dp),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.accentGold, contentColor = colors.brandNavy)
            ) { Text("确认", fontWeight = FontWeight.Bold, fontSize = 15.sp) }
        }
        Spacer(Modifier.height(36.dp))
        PageIndicator(3, 2)
    }
}

/**
 * Centred label above a bold coloured value, used for each cell of the stats grid.
 */
@Composable
private fun StatItem(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = LocalAppColors.current.textSecondary, fontSize = 11.sp)
        Text(value, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

// ── 自动翻页进度 ──
@Composable
private fun AutoAdvanceIndicator(modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // Restarts from zero each time this composable enters composition, so coming back to page 0
    // resets the bar along with the delay.
    val transition = rememberInfiniteTransition(label = "auto")
    val progress by transition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(AUTO_ADVANCE_MS.toInt(), easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "ap"
    )
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // 进度条
        Box(Modifier.fillMaxWidth(0.35f).height(2.dp).clip(RoundedCornerShape(1.dp)).background(colors.textDisabled)) {
            // progress goes linearly from 0 to 1 over AUTO_ADVANCE_MS, so the fill fraction tracks
            // the time that has passed.
            Box(Modifier.fillMaxWidth(progress).height(2.dp).clip(RoundedCornerShape(1.dp)).background(colors.accentGold.copy(alpha = 0.6f)))
        }
        Spacer(Modifier.height(8.dp))
        Text("6秒后自动翻页 · 点击继续", color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

// ── 页码指示器 ──
@Composable
private fun PageIndicator(total: Int, current: Int) {
    val colors = LocalAppColors.current
    Row(modifier = Modifier.padding(bottom = 36.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // The dot at index current is drawn larger and in gold; all other dots are smaller and
        // faded.
        for (i in 0 until total) {
            Box(modifier = Modifier.size(if (i == current) 10.dp else 6.dp)
                .clip(CircleShape)
                .background(if (i == current) colors.accentGold else colors.textDisabled.copy(alpha = 0.4f))
            )
        }
    }
}

/**
 * Copies the choices into player and derives its combat stats, and is used by every exit path and
 * by the confirmation preview. getOrElse supplies defaults (60, then 55) if baseStats has fewer
 * than four entries.
 */
private fun applyCreationToPlayer(
    player: Player, daoName: String, avatarIndex: Int, selectedGender: Int,
    baseStats: List<Int>, spiritualRoot: String
) {
    // A blank or whitespace-only name becomes 无名修士.
    player.name = daoName.ifBlank { "无名修士" }
    player.avatarIndex = avatarIndex
    player.guideCompleted = true
    player.gender = if (selectedGender == 0) "男" else "女"
    player.spiritualRoot = spiritualRoot
    // Default used for index 0 when the list is too short, for example an empty list gives
    // constitution 60, hp 160 and mp 105.
    player.constitution = baseStats.getOrElse(0) { 60 }
    player.wisdom = baseStats.getOrElse(1) { 55 }
    player.fortune = baseStats.getOrElse(2) { 55 }
    player.charisma = baseStats.getOrElse(3) { 55 }
    // Current hp and mp start full, equal to their maximums.
    player.maxHp = player.constitution + 100
    player.hp = player.maxHp
    player.maxMp = player.wisdom + 50
    player.mp = player.maxMp
    // Integer division rounds down: with constitution 55 and wisdom 52, attack is 107/5+10=31 and
    // defense is 27+5+13=45.
    player.attack = (player.constitution + player.wisdom) / 5 + 10
    player.defense = player.constitution / 2 + 5 + player.wisdom / 4
    // Runs last, after every stat field above has been set.
    player.recalcCombatPower()
}
