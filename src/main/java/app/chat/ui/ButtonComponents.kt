package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import java.io.File

/** Shared pieces that the screens' Java and Kotlin parts call as ButtonComponents' members. */
object ButtonComponents {
    /**
     * The Lottie animation in [file], looping; [content] stands in its place while there is no file or it can't be
     * read (an animated emoji shows as the plain emoji until its animation is on the phone).
     */
    @JvmStatic
    @Composable
    fun showLottieAnimation(file: File?, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
        val composition = if (file == null) null else rememberLottieComposition(LottieCompositionSpec.File(file.path)).value
        if (composition == null) content()
        else LottieAnimation(composition, modifier, iterations = LottieConstants.IterateForever)
    }
}
