package app.call

/**
 * A join-a-call link; [toUrl] puts the id and secret into the URL fragment.
 */
data class Link(
    val id: String,
    val secret: String,
    val expires: Long,
    val approve: Boolean,
    val video: Boolean,
) {
    /**
     * Browsers don't send the fragment in HTTP requests. expires, approve and video aren't
     * included in the URL.
     */
    fun toUrl(): String = "https://calls.example/c/#$id.$secret"
}
