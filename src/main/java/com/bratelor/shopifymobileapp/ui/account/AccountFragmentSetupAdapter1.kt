/*
 * Exposes AccountFragment.onAccountItemSelect as a one-argument function, so a list adapter can
 * report which MyAccount item the user picked.
 */
package com.bratelor.shopifymobileapp.ui.account

import com.bratelor.shopifymobileapp.repository.models.sealedModels.MyAccount

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to AccountFragment.onAccountItemSelect
internal class AccountFragmentSetupAdapter1(
  receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AccountFragment::class.java, "onAccountItemSelect", "onAccountItemSelect(Lcom/bratelor/shopifymobileapp/repository/models/sealedModels/MyAccount;)V", 0), Function1<MyAccount, Any?> {

  /**
   * The parameter is non-null, unlike the nullable view-model callbacks, and the receiver must be
   * an AccountFragment or the cast throws.
   */
  override fun invoke(p0: MyAccount) {
    (this.receiver as AccountFragment).onAccountItemSelect(p0)
  }
}
