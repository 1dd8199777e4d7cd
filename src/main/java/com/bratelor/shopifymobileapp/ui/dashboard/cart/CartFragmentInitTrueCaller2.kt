/*
 * Single shared callback that prints whatever value it receives to standard output.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

 internal object CartFragmentInitTrueCaller2 : Function1<Any?, Unit> {

    override operator fun invoke(it: Any?) {
        print(it)
    }
}
