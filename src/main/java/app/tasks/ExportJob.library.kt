// ExportJob's lines that are media3's Transformer.Builder.build(), which R8 inlined into the export, moved out of
// ExportJob.kt as they stood there (out of the build): they end in Transformer's constructor, which media3-transformer
// keeps private; ExportJob.kt builds its Transformer through the builder, which does these steps.
            val muxerFactory = N4.g_2(4)
            val videoFrameProcessorFactory = androidx.media3.effect.DefaultVideoFrameProcessor.Factory.Builder().build()
            val transformerInternalComponents = F3.s_2(appContext)
            var frameDropEffectProvider = F3.s_2(transformerInternalComponents)

            val importer = I5.e_2(0.toByte(), 7)

            // The handler runs on the calling thread's looper if it has one, and otherwise on the
            // main looper.
            val internalHandlerLooper = android.os.Looper.myLooper() ?: android.os.Looper.getMainLooper()

            val outputVideoCodecSelector = D2.z_2.a
            val audioMimeForEncoder = F3.A_2()

            val transformerInternalHandler = D2.r_2(internalHandlerLooper, outputVideoCodecSelector, audioMimeForEncoder)

            val audioMimeTypeToSet = A2.V.j("audio/mp4a-latm")
            D2.b_2.e("Not an audio MIME type: $audioMimeTypeToSet", A2.V.f(audioMimeTypeToSet))
            val videoMimeTypeToSet: String?
            if (withVideo) {
                videoMimeTypeToSet = A2.V.j("video/avc")
                D2.b_2.e("Not a video MIME type: $videoMimeTypeToSet", A2.V.i(videoMimeTypeToSet))

                val videoEncoderSettings = F3.w0_2(videoBitrate, 1, -1, -1, 1.0f, -1, -1, false)
                val videoEncoderComponents = F3.s_2(context)

                videoEncoderComponents.s = videoEncoderSettings
                // With video on, this replaces the provider built above, so the one from
                // transformerInternalComponents is kept only when withVideo is false.
                frameDropEffectProvider = F3.s_2(videoEncoderComponents)
            } else {
                videoMimeTypeToSet = null
            }

            // Resumes the coroutine once the export is done.
            transformerInternalHandler.a(ExportResultListener(cont, outputFile))

            val audioMimeTypeBuilder = audioMimeTypeToSet
            var audioMimeType: String? = null
            if (audioMimeTypeBuilder != null) {
                audioMimeType = A2.V.j(audioMimeTypeBuilder)
                D2.b_2.e("Not an audio MIME type: $audioMimeType", audioMimeType == null || A2.V.f(audioMimeType))
            }

            val videoMimeTypeBuilder = videoMimeTypeToSet
            var videoMimeType: String? = null
            if (videoMimeTypeBuilder != null) {
                videoMimeType = A2.V.j(videoMimeTypeBuilder)
                D2.b_2.e("Not a video MIME type: $videoMimeType", videoMimeType == null || A2.V.i(videoMimeType))
            }

            val componentSettings = F3.h0_2(audioMimeType, -1, videoMimeType, 0)

            val supportedCodecCheck = importer.r as F3.L_2
            val sampleMimeType = componentSettings.b
            val compressedSampleMimeType = componentSettings.c

            // Each non-null MIME type must appear in the list returned for its own kind; a null
            // type is not checked.
            if (sampleMimeType != null) {
                D2.b_2.m("Unsupported sample MIME type $sampleMimeType", supportedCodecCheck.a(A2.V.e(sampleMimeType)).contains(sampleMimeType))
            }
            if (compressedSampleMimeType != null) {
                D2.b_2.m("Unsupported sample MIME type $compressedSampleMimeType", supportedCodecCheck.a(A2.V.e(compressedSampleMimeType)).contains(compressedSampleMimeType))
            }

            val transformerBuilt = F3.k0_2(
                appContext,
                componentSettings,
                10000L,
                transformerInternalHandler,
                muxerFactory,
                videoFrameProcessorFactory,
                frameDropEffectProvider,
                importer,
                internalHandlerLooper
            )

