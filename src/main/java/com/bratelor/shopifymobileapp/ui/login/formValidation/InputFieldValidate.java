/*
 * Declares validators for first name, last name, email and password strings, each returning a
 * ValidationResult.
 */
package com.bratelor.shopifymobileapp.ui.login.formValidation;

public interface InputFieldValidate {
    ValidationResult firstNameValidate(String testStr);

    ValidationResult lastNameValidate(String testStr);

    ValidationResult emailValidate(String emailStr);

    ValidationResult passwordValidate(String testStrssword);
}
