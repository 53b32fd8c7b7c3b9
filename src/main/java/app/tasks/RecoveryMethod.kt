package app.tasks

/** How a login on a new phone proves the account, in the order of the login form's texts. */
enum class RecoveryMethod { PASSWORD, RECOVERY, PASSWORD_AND_RECOVERY, SUPPORT }
