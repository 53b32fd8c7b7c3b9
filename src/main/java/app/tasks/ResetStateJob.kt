/*
 * Installs ResetStateBlock as the pointer-event handler of the given input scope.
 */
package app.tasks

private class ResetStateJob {
  suspend operator fun invoke(ImportFile: androidx.compose.ui.input.pointer.PointerInputScope) {
    ImportFile.awaitPointerEventScope(ResetStateBlock())
  }
}
