package app.chat.ui

/**
 * Fills the message list: a login row and an archive row while no account is
 * signed in (unless [hideBanners] is set), then one row per entry of [items].
 */
class LazyMessageList(
    val hideBanners: Boolean,
    val archived: List<Any?>,
    val items: List<Any?>,
    val accountState: H0.d0_2,
    val onLogin: () -> Unit,
    val chatClient: ChatClient,
    val archiveState: H0.d0_2,
    val liveItems: R0.s_2,
    val onItemAction: Function2<Any?, Any?, Unit>,
    val itemState: H0.d0_2
) : (p0.i_2) -> Unit {

    override fun invoke(scope: p0.i_2) {
        // A user id of 0 counts as no signed-in account. Both banners use this same test.
        if (!hideBanners && BitmapFileHelper.userIdOf(accountState) == 0L) {
            p0.i_2.m(
                scope,
                "login_nag",
                P0.b_2(55410436, LockSettingsItem(onLogin, 0), true),
                2
            )
        }

        if (!hideBanners && BitmapFileHelper.userIdOf(accountState) == 0L) {
            // Without an account, the archive row is still skipped when archived is empty.
            if (!archived.isEmpty()) {
                p0.i_2.m(
                    scope,
                    "archived",
                    P0.b_2(1386959661, SheetLambda(chatClient, archiveState, archived), true),
                    2
                )
            }
        }

        // One row is added per entry of items. An empty list adds no rows beyond the banners.
        scope.n(
            items.size,
            ListItemMapper(8, MultiLambda(29), items),
            IndexedListLambda(9, items),
            P0.b_2(
                -632812321, SelectableItemListContent(
                    items, liveItems, chatClient, onItemAction, itemState
                ), true
            )
        )
    }
}
