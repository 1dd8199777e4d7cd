/*
 * Marker annotation with no members, kept at runtime so reflection can see it.
 */
package com.bratelor.shopifymobileapp.commons.views.powerSpinner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PowerSpinnerDsl {
}
