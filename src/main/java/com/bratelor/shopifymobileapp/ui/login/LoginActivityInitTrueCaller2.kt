/*
 * Callback that writes whatever it receives to standard output, with no trailing newline.
 */
package com.bratelor.shopifymobileapp.ui.login

class LoginActivityInitTrueCaller2 : (Any?)->Unit {
    override fun invoke(p1: Any?) {
        System.out.print(p1)
    }

}
