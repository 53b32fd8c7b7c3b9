package app.tasks

private class ResetStateJob {
  suspend operator fun invoke(ImportFile: m1.C_2) {
    // Each call passes a newly built ResetStateBlock.
    ImportFile.P0(ResetStateBlock())
  }
}
