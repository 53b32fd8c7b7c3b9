package app.chat.ui

import storage.Database

/**
 * kind picks what b() does. The first constructor always sets kind 3, which reaches the else
 * branch.
 */
class DeferredAction : R6.a_2 {

    val kind: Int
    val value: Int
    val argument: Any?
    val target: Any?

    constructor(value: Int, argument: String, target: p7.k_2) {
        this.kind = 3
        this.value = value
        this.argument = argument
        this.target = target
    }

    constructor(target: Any?, argument: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.value = value
    }

    /**
     * Every branch reads target, argument and value as they were set at construction.
     */
    override fun b(): Any? {
        val unit = D6.v_2.a
        val target = this.target
        val argument = this.argument
        val value = this.value
        when (kind) {
            0 -> {
                (target as R6.e_2).invoke(argument as String, value)
                return unit
            }

            // The sheet is closed first. The theme value then goes to themeState and is stored
            // under "theme" as a decimal string, so 2 is stored as "2".
            1 -> {
                (target as SheetController).close()
                val db = argument as Database
                AppTheme.defaultTabState.setIntValue(value)
                db.put("theme", value.toString())
                d5.q5.a(d5.p5_2.d(), AppTheme.currentColors())
                return unit
            }

            2 -> {
                val text = argument as CharSequence
                return (target as Z6.g_2).a(value, text)
            }

            else -> {
                // This returns an array of exactly value entries. A value of 0 gives an empty
                // array and a negative value throws. target.e is indexed from 0 to value - 1, so
                // value must not exceed its size.
                val descriptors = arrayOfNulls<n7.f_2>(value)
                for (index in 0 until value) {
                    // Each name is argument + "." + e[index]. For example, argument "a" with e =
                    // ["x", "y"] and value 2 gives "a.x" and "a.y".
                    descriptors[index] = app.backup.F0_2.a(
                        (argument as String) + "." + (target as p7.k_2).e[index],
                        n7.i_2.d,
                        arrayOf<n7.f_2>(),
                        SharedLambda(21)
                    )
                }
                return descriptors
            }
        }
    }
}
