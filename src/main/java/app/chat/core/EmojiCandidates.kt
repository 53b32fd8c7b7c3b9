package app.chat.core

import app.backup.EmojiUtils
import app.tasks.AccountManager

/** The account's own emoji (made from a picture, GIF, animated WebP or .tgs), each as its JSON entry. */
fun emojiCandidates(repository: AccountManager): List<String> = EmojiUtils.listEmojiFiles(repository).map { it.toString() }
