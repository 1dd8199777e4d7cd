/*
 * Definition lambda constructing the concrete OSTRepository with its rest dependency resolved from
 * Koin.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import org.koin.core.definition.Definition

val OSTRepositoryDefinition: Definition<OSTRepository> = {
    OSTRepository(rest = get())
}
