package app.call

/**
 * A join-a-call link; [toUrl] puts the id and secret into the URL fragment.
 */
data class CallLink(
    val linkId: String,
    val secret: String,
    val expiresAt: Long,
    val approve: Boolean,
    val video: Boolean,
) {
    /**
     * Browsers don't send the fragment in HTTP requests. expiresAt, approve and video aren't
     * included in the URL.
     */
    fun toUrl(): String = "https://calls.example/c/#$linkId.$secret"
}
