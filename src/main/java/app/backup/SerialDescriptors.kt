/*
 * Checks the serial name and kind, rejecting blank names and i_2.b, then runs the builder on a
 * fresh a_2 and passes it, with its c size and the type parameters, to g_2.
 */
package app.backup

import n7.a_2
import n7.f_2
import n7.g_2
import n7.i_2

fun createDescriptor(
    serialName: String,
    kind: KindBase,
    typeParameters: Array<out f_2>,
    builder: a_2.() -> Unit
): g_2 {
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    require(kind != i_2.b) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdb = a_2(serialName)
    sdb.builder()
    return g_2(
        serialName,
        kind,
        sdb.c.size,
        typeParameters.asList(),
        sdb
    )
}
