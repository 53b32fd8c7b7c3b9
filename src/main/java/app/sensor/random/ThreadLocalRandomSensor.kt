/*
 * Returns whatever the RandomThreadLocal field's get yields, cast to Random, for DelegatingRandom.
 */
package app.sensor.random

import java.util.Random
import threads.RandomThreadLocal

class ThreadLocalRandomSensor : DelegatingRandom() {
    @JvmField
    val random: RandomThreadLocal = RandomThreadLocal(1)

    override fun getRandom(): Random {
        return random.get() as Random
    }
}
