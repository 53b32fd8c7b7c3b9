/*
 * Starts with the entries of a given extras object, or of ExtrasDefaults.EMPTY.
 */
package app.extras

class ViewModelExtras(
    initialExtras: BaseExtras
) : BaseExtras() {
    constructor() : this(ExtrasDefaults.EMPTY)

    init {
        values.putAll(initialExtras.values)
    }
}
