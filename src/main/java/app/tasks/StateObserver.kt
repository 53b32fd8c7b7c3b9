package app.tasks

import m1.A_2
import m1.i_2

class StateObserver(private val controller: A_2) {
    // Durmaksızın Initial geçişinde bekler; hiç dönmez.
    suspend fun start(): Nothing {
        while (true) {
            controller.c(i_2.Initial)
        }
    }
}
