package app.chat.model

/** Ответ на сообщение: ссылка на цитируемое сообщение. */
data class ReplyRef(
    val id: String,
    val sender: String,
    val preview: String
)
