package com.selvanix.core.exceptions;

/**
 * A login request was answered with a failure; the message is the server's.
 */
public class AuthorizeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AuthorizeException(String message) {
        super(message);
    }
}
