// DeferredAction's kind 3 and the constructor that builds it, moved out of DeferredAction.kt as they stood there
// (out of the build): kotlinx.serialization's EnumDescriptor element descriptors (each element an OBJECT descriptor
// named "<enum>.<name>", from the descriptor's private names array), which R8 merged into the app's action class; no
// app code reaches them.
    constructor(value: Int, argument: String, target: p7.k_2) {
        this.kind = 3
        this.value = value
        this.argument = argument
        this.target = target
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
