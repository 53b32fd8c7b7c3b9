package app.tasks

// A downloadable on-device speech model.
data class Lang(
    val code: String, // language code
    val label: String, // display name
    val mb: Int, // approximate download size in MB
    val model: String, // model name on the server and local folder name
    val sha256: String, // pinned hash of the model archive
)
