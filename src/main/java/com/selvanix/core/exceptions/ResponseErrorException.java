package com.selvanix.core.exceptions;

/**
 * The server answered with an HTTP status other than 200.
 */
public class ResponseErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public ResponseErrorException(String message) {
        super(message);
    }
}
