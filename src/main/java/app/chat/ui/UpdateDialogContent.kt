package app.chat.ui

import app.tasks.ReleaseInfo
import common.StringFormatUtil
import layout.Arrangement3
import layout.ColumnMeasurePolicies
import modifier.Alignment
import modifier.ComposedModifiers
import modifier.ModifierCompanion
import node.ComposeNodeFactories
import runtime.Applier
import runtime.ComposeUtils
import runtime.Composer
import support.RecomposeHelper
import units.CallTextSize

/**
 * Update prompt content: mode 0 asks whether to download the update of the given size;
 * any other mode shows the security fix heading with the version and size below it.
 */
class UpdateDialogContent(
    val updateInfo: ReleaseInfo,
    val mode: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Mode 0 emits a single text with no layout node. Every other mode builds a column.
        when (mode) {
            0 -> {
                // The skip check is repeated per branch because each branch emits different
                // groups.
                if (changed and 3 == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    styledText(
                        RecomposeHelper.concat(
                            "The update is ",
                            ChatThemes.formatSize(updateInfo.downloadSize),
                            ". Download it now?"
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                if (changed and 3 == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierCompanion.INSTANCE
                    val columnPolicy = ColumnMeasurePolicies.columnPolicy(
                        Arrangement3.top,
                        Alignment.start,
                        composer,
                        0
                    )
                    // The key hash and locals are captured before the column node starts, then
                    // applied to it below.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = ComposedModifiers.materialize(
                        composer,
                        modifier
                    )
                    val nodeFactory = ComposeNodeFactories.nodeConstructor
                    // The throw ends this branch even if invalidApplier returns normally.
                    if (composer.applier !is Applier) {
                        ComposeUtils.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.updateNode(
                        composer,
                        ComposeNodeFactories.setMeasurePolicy,
                        columnPolicy
                    )
                    ComposeUtils.updateNode(
                        composer,
                        ComposeNodeFactories.setCompositionLocalMap,
                        localMap
                    )
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        RecomposeHelper.applyCompositeKeyHash(
                            compositeKeyHash,
                            composer,
                            compositeKeyHash,
                            ComposeNodeFactories.setCompositeKeyHash
                        )
                    }
                    ComposeUtils.updateNode(
                        composer,
                        ComposeNodeFactories.setModifier,
                        factory
                    )
                    // The heading comes first, so the version and size caption always sits below
                    // it.
                    styledText(
                        "Important security fix", null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
                    )
                    // The caption joins the version name and the formatted download size with a
                    // middle dot, shown at 12sp in the secondary color.
                    styledText(
                        StringFormatUtil.concat(
                            updateInfo.versionName,
                            " · ",
                            ChatThemes.formatSize(updateInfo.downloadSize)
                        ),
                        null,
                        ChatThemes.secondaryTextColor(),
                        CallTextSize.sp(12),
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
                        UpdateScreens.captionStyle,
                        composer,
                        3072,
                        1572864,
                        65522
                    )
                    // Closes the column node opened by startReusableNode above.
                    composer.end(true)
                }
            }
        }
    }
}
