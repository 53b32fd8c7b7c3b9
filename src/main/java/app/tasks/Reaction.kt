package app.tasks

import app.chat.model.Message

/** A reaction picked for [message]: the [emoji]. */
data class Reaction(val message: Message, val emoji: String)
