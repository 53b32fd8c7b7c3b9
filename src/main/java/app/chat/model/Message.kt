package app.chat.model

/** Одно сообщение в чате. */
data class Message(
    val id: String,
    val chatId: String,
    val sender: String,
    val timestamp: Long,
    val kind: String,           // тип сообщения
    val text: String,           // текст сообщения
    val file: FileRef?,         // вложение
    val status: Int,            // статус сообщения
    val outgoing: Boolean,      // сообщение от себя
    val expiresAt: Long,        // время истечения
    val pinned: Boolean = false,// закреплено
    val reply: ReplyRef? = null,// ответ на сообщение
    val forward: String? = null,// пересылка
    val reactions: Map<String, List<String>> = emptyMap(),  // реакции
    val edited: Boolean = false, // сообщение отредактировано
    val protectedContent: Boolean = false, // защищённое содержимое
    val duration: Long = 0L,     // длительность
    val origin: String? = null,  // источник
    val once: Int = 0,           // одноразовый просмотр
    val extra: String? = null    // JSON доп. данных
) {
    /** Кружок-видео (video note) — файл с флагом round в extra. */
    val isRoundVideo: Boolean
        get() = kind == "file" && extra?.contains("\"round\":true") == true

    /**
     * Replaces the generated data-class toString with shorter labels (Msg, ts, fwd, protected,
     * dur). Every constructor property is listed by hand, so a new property must be added here or
     * it will not appear in the output. isRoundVideo is left out because it derives from kind and
     * extra.
     */
    override fun toString(): String =
        "Msg(id=$id, chatId=$chatId, sender=$sender, ts=$timestamp, kind=$kind, text=$text, file=$file, " +
            "status=$status, outgoing=$outgoing, expiresAt=$expiresAt, pinned=$pinned, reply=$reply, " +
            "fwd=$forward, reactions=$reactions, edited=$edited, protected=$protectedContent, dur=$duration, " +
            "origin=$origin, once=$once, extra=$extra)"
}
