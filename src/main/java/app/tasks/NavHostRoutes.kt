package app.tasks

import h0.B
import h0.G
import h0.H
import h0.I
import h0.W
import h0.n
import i0.z0

internal class NavHostRoutes(
    private val enterTransition: z0,
    private val exitTransition: z0,
    private val index: Int,
) : Function1<n, Any?> {
    /**
     * Any index other than 0, 1 or 2, including a negative one, takes the last branch.
     */
    override fun invoke(navHost: n): Any =
        when (index) {
            0 -> {
                // Branches 0 and 2 use the same builder and differ only in the sign the lambda
                // applies to its argument; branches 1 and 3 likewise.
                val modifier = B.e({ it }, enterTransition)
                val scaleTransitions = G(W(I(0.6f, exitTransition)))
                modifier.a(scaleTransitions)
            }

            1 -> {
                val modifier = B.f({ -it }, enterTransition)
                val getTransitions = B.c(exitTransition, 2)
                modifier.a(getTransitions)
            }

            2 -> {
                val modifier = B.e({ -it }, enterTransition)
                val getTransitions = B.b(exitTransition, 2)
                modifier.a(getTransitions)
            }

            else -> {
                val modifier = B.f({ it }, enterTransition)
                val scaleTransitions = H(W(I(0.6f, exitTransition)))
                modifier.a(scaleTransitions)
            }
        }
}
