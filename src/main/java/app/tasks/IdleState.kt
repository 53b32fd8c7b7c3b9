package app.tasks

/** Update download state while nothing is being downloaded. */
object IdleState : TaskState
