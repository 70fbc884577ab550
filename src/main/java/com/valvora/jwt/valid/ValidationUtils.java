/*
 * Runs default Bean Validation on any object and folds the violations into a ValidationResult: an
 * error flag plus each violation as "path: message", joined by "; ".
 */
package com.valvora.jwt.valid;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Bean Validation 校验工具类
 */
public class ValidationUtils {

    /**
     * Built once when the class loads and shared by every call.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 校验对象
     */
    public static <T> ValidationResult validateEntity(T obj) {
        Set<ConstraintViolation<T>> violations = VALIDATOR.validate(obj);
        ValidationResult result = new ValidationResult();
        result.setHasErrors(!violations.isEmpty());
        // With no violations this is an empty string; with several, their order follows the Set
        // and is not fixed.
        result.setErrorMsgStr(violations.stream().map(v -> v.getPropertyPath() + ": " + v.getMessage())
                .collect(Collectors.joining("; ")));
        return result;
    }
}
