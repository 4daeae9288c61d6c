/*
 * Declares a validity check alongside getter and setter pairs for an error handler and a
 * validation object.
 */
package com.ralnoro.util.validators;

import com.ralnoro.util.errorhandlers.ErrorHandlerInterface;

public interface ValidatorInterface {

    boolean isValid();

    ErrorHandlerInterface getErrorHandler();

    void setErrorHandler(ErrorHandlerInterface handler);

    ValidationInterface getValidator();

    void setValidator(ValidationInterface validator);
}
