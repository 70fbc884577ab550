package com.valvora.base.exception;

/**
 * Stand-in for the shared base library's unchecked platform exception, which is not published.
 */
public class EduPlatformRuntimeException extends RuntimeException {

    public EduPlatformRuntimeException(String message) {
        super(message);
    }
}
