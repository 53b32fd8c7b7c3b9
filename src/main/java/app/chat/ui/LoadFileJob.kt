/*
 * Producer for produceState that runs PdfPageLoader(file, null) as a block on the IO dispatcher
 * and publishes whatever it returns as the state's value, keeping that work off the main thread.
 */
package app.chat.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoadFileJob(private val file: File) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend operator fun invoke(target: ProduceStateScope<Any?>) {
        target.value =
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO,
                PdfPageLoader(file, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
            )
    }
}
