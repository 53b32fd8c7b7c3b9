package app.backup

/** How far the server's clock (its Date header, read by app.api.DateSkewInterceptor) is ahead of this phone's, in ms. */
object ClockSkew {
    @JvmField @Volatile var offset = 0L
    @JvmField @Volatile var stale = false
}
