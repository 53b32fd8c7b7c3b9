/*
 * Finds the activity's NavController by reflection, searching depth-first from its Lifecycle
 * through fields and map entries.
 */
package tools

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

/** The app's own NavController, found among what the activity's lifecycle holds (for routes no button leads to yet). */
fun navControllerOf(activity: ComponentActivity): NavController = navIn(activity.lifecycle, 5, HashSet())!!

/**
 * Stops at depth zero, at nulls, strings and numbers, and at objects already visited, which
 * prevents cycles.
 */
private fun navIn(o: Any?, depth: Int, seen: MutableSet<Int>): NavController? {
    if (o is NavController) return o
    if (o == null || depth == 0 || o is String || o is Number || !seen.add(System.identityHashCode(o))) return null
    // For each map entry, the key is searched before the value.
    if (o is Map<*, *>) return o.entries.firstNotNullOfOrNull { navIn(it.key, depth - 1, seen) ?: navIn(it.value, depth - 1, seen) }
    // Walks every non-static, non-primitive field up the class chain; fields that cannot be read
    // count as not found.
    return generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
        .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
        .firstNotNullOfOrNull { f -> runCatching { f.isAccessible = true; navIn(f.get(o), depth - 1, seen) }.getOrNull() }
}
