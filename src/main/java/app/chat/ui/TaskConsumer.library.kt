// TaskConsumer's last kind, moved out of TaskConsumer.kt as it stood there (out of the build): CameraX's surface
// processor closing an output surface, which R8 merged into the app's consumer; no app code reaches it.
// class TaskConsumer ... override fun accept(obj: Any?) { when (mode) { ...
            else -> {
                val processorTask = owner as ProcessorTask
                val renderTarget = target as RenderTarget
                val surfaceTexture = resource as SurfaceTexture
                val surface = extra as Surface
                obj as RenderFrame
                // Output and listener are cleared together under the lock, so code holding the
                // same lock never sees only one of them reset.
                synchronized(renderTarget.lock) {
                    renderTarget.activeOutput = null
                    renderTarget.activeOutputListener = null
                }
                // The listener is detached before release so no frame callback reaches a released
                // texture.
                surfaceTexture.setOnFrameAvailableListener(null)
                surfaceTexture.release()
                surface.release()
                // Decremented before maybeRelease so that check already counts this surface as
                // closed.
                processorTask.openSurfaceCount--
                processorTask.maybeRelease()
            }
