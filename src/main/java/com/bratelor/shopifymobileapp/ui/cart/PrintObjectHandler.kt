package com.bratelor.shopifymobileapp.ui.cart

/** Prints whatever value it receives. */
internal object PrintObjectHandler : (Any?) -> Unit {
    /**
     * Output goes to standard out, and null prints as "null".
     */
    override fun invoke(value: Any?) {
        print(value)
    }
}
