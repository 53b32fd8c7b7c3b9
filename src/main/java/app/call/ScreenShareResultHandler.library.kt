// Out of the build: the library supertype of ScreenShareResultHandler, moved here as it was. R8 merged
// a media3 listener (D2.o_2 of J2.j) into the app's screen-capture result handler; no app code uses it
// as one, and its method is empty.

import D2.o_2
import J2.j
    o_2<j> {
    override fun invoke(value: j) { }
