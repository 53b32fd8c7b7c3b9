package app.chat.ui

import app.backup.CoroutineHelpers
import app.chat.model.Message

suspend fun m1.C_2.runCameraSession(
    isAudioOnly: Boolean,
    message: Message,
    dataSource: i0.d_2,
    zoomLevel: Float,
    callback: R6.a_2,
    scope: c7.y,
    chatClient: ChatClient
) {
    // Audio-only sessions and messages of kind "call" get no camera session.
    if (isAudioOnly || message.kind == "call") {
        return
    }

    CoroutineHelpers.runWithContext(
        collector = this,
        dispatcher = l0.F_2(
            l0.f_2.Y,
            DragGestureHandler(scope, dataSource, zoomLevel, chatClient),
            ScrollThresholdAction(dataSource, zoomLevel, callback, scope),
            BackgroundTask(scope, 0, dataSource),
            null
        )
    )
}
