/*
 * Failed outcome of a task, carrying an error code, message and mismatch flag.
 */
package app.tasks

data class FailureState(val code: Int, val message: String, val mismatch: Boolean) : TaskState {
    override fun toString(): String = "Failed(code=$code, message=$message, mismatch=$mismatch)"
}
