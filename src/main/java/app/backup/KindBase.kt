/*
 * Subclasses report their simple class name from toString and hash on that name.
 */
package app.backup

abstract class KindBase {
    override fun hashCode(): Int = toString().hashCode()
    override fun toString(): String = this::class.simpleName!!
}
