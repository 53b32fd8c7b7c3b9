package app.tasks

/** How a sign-in on a new phone is proven: the order is the ordinal the sign-in form's texts pick by. */
enum class RecoveryMethod { PASSWORD, RECOVERY, PASSWORD_AND_RECOVERY, SUPPORT }
