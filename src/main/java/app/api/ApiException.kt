package app.api

import java.io.IOException

/** A reply from the server that was not a success: [code] is the HTTP status, the message the server's own text. */
class ApiException(val code: Int, message: String?) : IOException(message)
