package app.backup

/** False for GET and HEAD, true for every other method. */
fun requiresHttpBody(method: String): Boolean = method != "GET" && method != "HEAD"
