/*
 * Picks its output from mode on each call. Mode 0 builds a single text line by joining fixed words
 * around the formatted size; every other mode emits a column layout node and places two text lines
 * in it. The same skip test guards both branches, and only the column branch opens a node, which
 * it also closes.
 */
@file:OptIn(InternalComposeApi::class)

package app.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ComposeCalls
import app.tasks.ReleaseInfo

/**
 * Update prompt content: mode 0 asks whether to download the update of the given size;
 * any other mode shows the security fix heading with the version and size below it.
 */
class UpdateDialogContent(
    val updateInfo: ReleaseInfo,
    val mode: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // mode is fixed per instance, so the same instance always takes the same branch across
        // recompositions.
        when (mode) {
            0 -> {
                // When the low bits of changed equal 2, nothing changed for this lambda, so with
                // the composer skipping the previous text is kept.
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The line is joined from three parts. If formatSize gives "12 MB", the line
                    // reads "The update is 12 MB. Download it now?".
                    ComposeCalls.ShowTextLine(
                        listOf(
                            "The update is ",
                            ChatThemes.formatSize(updateInfo.size),
                            ". Download it now?"
                        ).joinToString(""),
                        null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A bare Modifier is used, so the column takes only the size its two lines
                    // need.
                    val modifier = Modifier
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        composer,
                        0
                    )
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeCalls.materializeModifier(
                        composer,
                        modifier
                    )
                    val nodeFactory = ComposeCalls.getConstructor()
                    if (composer.applier !is Applier<*>) {
                        ComposeCalls.invalidApplier()
                        throw NullPointerException()
                    }
                    // This starts the column node, which is created on first insertion and reused
                    // afterwards; the endNode below closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(
                        composer,
                        columnPolicy,
                        ComposeCalls.getSetMeasurePolicy()
                    )
                    ComposeCalls.set(
                        composer,
                        localMap,
                        ComposeCalls.getSetResolvedCompositionLocals()
                    )
                    // The key hash is written to the node only when inserting or when it differs
                    // from the remembered value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(
                            compositeKeyHash,
                            ComposeCalls.getSetCompositeKeyHash()
                        )
                    }
                    ComposeCalls.set(
                        composer,
                        factory,
                        ComposeCalls.getSetModifier()
                    )
                    // The fixed heading, in the default style, is the column's first child.
                    ComposeCalls.ShowTextLine(
                        "Important security fix", null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                    // The second line joins the release name and the formatted size with " · ", so
                    // a name "2.4" and a size "8 MB" give "2.4 · 8 MB". It uses the muted theme
                    // color, 12sp and UpdateScreens.ltrStyle.
                    ComposeCalls.ShowTextLine(
                        listOf(
                            updateInfo.name,
                            " · ",
                            ChatThemes.formatSize(updateInfo.size)
                        ).joinToString(""),
                        null,
                        ChatThemes.mutedColor(),
                        ComposeCalls.getSp(12),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        UpdateScreens.ltrStyle,
                        composer,
                        3072,
                        1572864,
                        65522
                    )
                    // This closes the column. Mode 0 opens no node, so it has no matching endNode.
                    composer.endNode()
                }
            }
        }
    }
}
