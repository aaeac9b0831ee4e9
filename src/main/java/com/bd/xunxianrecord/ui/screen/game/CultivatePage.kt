/*
 * Shows the cultivation tab: a looping video at the top, then realm and cultivation progress, the
 * skill's level and proficiency, and every skill from GameData with its learned state. One
 * VideoView is remembered and set up in a DisposableEffect keyed on it. That effect starts
 * playback and hands back StopVideoOnDispose as its disposal result. A second effect, keyed on the
 * player, returns SaveQinglanActiveOnDispose, so it is disposed when the page leaves composition
 * or the player reference changes.
 */
package com.bd.xunxianrecord.ui.screen.game

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bd.xunxianrecord.R
import com.bd.xunxianrecord.data.GameData
import com.bd.xunxianrecord.data.Player
import com.bd.xunxianrecord.ui.theme.LocalAppColors

/**
 * 修炼页：境界与修为、青岚诀熟练度、功法列表，上方循环播放修炼视频。
 */
@Composable
fun CultivatePage(player: Player, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Remembering the view keeps one instance across recompositions, so the effect keyed on it
    // sets it up once while the page stays composed.
    val videoView = remember { VideoView(context) }
    DisposableEffect(videoView) {
        // The URI points to the raw resource by package name and resource id.
        videoView.setVideoURI(Uri.parse("android.resource://${context.packageName}/${R.raw.cultivate}"))
        // Looping is set on the MediaPlayer handed over once preparation completes.
        videoView.setOnPreparedListener { it.isLooping = true }
        // Called before preparation finishes; VideoView holds the request and starts playing when
        // ready.
        videoView.start()
        StopVideoOnDispose(videoView)
    }
    DisposableEffect(player) { SaveQinglanActiveOnDispose(player) }

    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The factory returns the remembered view instead of creating one, so the effect and the
        // layout work on the same instance.
        AndroidView(factory = { videoView }, modifier = Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(12.dp)))
        Spacer(Modifier.height(12.dp))
        Text("境界：${player.realm}", color = colors.accentGold, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text("修为 ${player.cultivation}/${player.requiredCultivation}", color = colors.textSecondary, fontSize = 12.sp)
        // Capped at 1: 50 of 200 draws 0.25, and 300 of 200 draws a full bar while the text still
        // reads 300/200.
        LinearProgressIndicator(
            progress = { (player.cultivation.toFloat() / player.requiredCultivation).coerceAtMost(1f) },
            modifier = Modifier.fillMaxWidth(), color = colors.accentGold, trackColor = colors.bgCardLight)
        Spacer(Modifier.height(12.dp))
        Text("${player.skillName} · ${player.skillLevel}级", color = colors.accentOrange, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text("熟练度 ${player.skillExp}/${player.requiredSkillExp}", color = colors.textSecondary, fontSize = 12.sp)
        LinearProgressIndicator(
            progress = { (player.skillExp.toFloat() / player.requiredSkillExp).coerceAtMost(1f) },
            modifier = Modifier.fillMaxWidth(), color = colors.accentOrange, trackColor = colors.bgCardLight)
        Spacer(Modifier.height(12.dp))
        Text("功法", color = colors.accentGold, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        GameData.skills.forEach { skill ->
            val learned = skill.name in player.unlockedSkills
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp).clip(RoundedCornerShape(8.dp))
                .background(colors.bgCard).padding(10.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(skill.name, color = if (learned) colors.textPrimary else colors.textDisabled, fontSize = 14.sp)
                    Text("${skill.type} · 灵力${skill.mpCost} · ${skill.effect}", color = colors.textSecondary, fontSize = 11.sp)
                }
                // Unlearned skills show their unlock condition in place of the learned label.
                Text(if (learned) "已习得" else skill.unlock,
                    color = if (learned) colors.functionalSuccess else colors.textDisabled, fontSize = 12.sp)
            }
        }
    }
}
