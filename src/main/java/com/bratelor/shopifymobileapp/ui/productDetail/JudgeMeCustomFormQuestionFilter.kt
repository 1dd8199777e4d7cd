/*
 * Singleton callback that checks a `JudgeMeCustomFormQuestionResponse`. It only writes a fixed
 * message to standard output when `cfQuestions` is non-null, and changes no state.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeCustomFormQuestionResponse

object JudgeMeCustomFormQuestionFilter: (JudgeMeCustomFormQuestionResponse) -> Unit {
    override fun invoke(judgeMeCustomFormQuestionResponse: JudgeMeCustomFormQuestionResponse) {
        if (judgeMeCustomFormQuestionResponse.cfQuestions != null)
            System.out.print("here \"it\" is a arraylist")
    }
}
