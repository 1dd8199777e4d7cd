package com.bratelor.shopifymobileapp.ui.search.shopify

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.core.parameter.ParametersHolder
import vb.a_2

/**
 * Lazy resolver for ProgressUtil from the owner's Koin scope; qualifier and parameters are passed
 * through unchanged.
 */
class ProgressUtilProvider(
    owner: ComponentCallbacks, qualifier: a_2?,
    parameters: (() -> ParametersHolder)?
) : Function0<ProgressUtil> {
    private val qualifier: a_2? = qualifier
    private val owner: ComponentCallbacks = owner
    private val parameters: (() -> ParametersHolder)? = parameters
    override fun invoke(): ProgressUtil {
        return d0_2.g(owner)
            .a(
                parameters,
                ProgressUtil::class,
                qualifier
            )
    }
}
