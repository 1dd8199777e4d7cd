/*
 * On each Success action with non-null data, posts the response's inner customer data to the view
 * model's customer LiveData. It then forwards every action downstream, so later collectors still
 * see it.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GrowaveDetailsOnSuccessCollector<T> constructor(private val called: FlowCollector<Action<T>>, private val viewModel: RewardsViewModel) :
    FlowCollector<Action<T>> {
    public override suspend fun emit(value: Action<T>): kotlin.Unit {
        if (value is Action.Success) {
            val payload = value.data
            if (payload != null) {
                // T is generic, so the payload is cast here. GrowaveDetailsOnSuccessFlow creates
                // this collector with exactly that response type.
                @Suppress("UNCHECKED_CAST")
                val data = payload as GrowaveResponse<GrowaveCustomerData>
                this@GrowaveDetailsOnSuccessCollector.viewModel._growaveCustomerLiveData.postValue(data.data)
            }
        }
        this@GrowaveDetailsOnSuccessCollector.called.emit(value)
    }
}
