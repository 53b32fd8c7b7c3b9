/*
 * A TaskState that holds an integer code and a file.
 */
package app.tasks

import java.io.File

data class ReadyState(val code: Int, val file: File) : TaskState {
    /**
     * Prints under the name Ready instead of the data class's default ReadyState.
     */
    override fun toString() = "Ready(code=$code, file=$file)"
}
