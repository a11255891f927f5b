package com.selvanix.core.exceptions;

/**
 * The user's authorization has expired (state 12004 or invalid_grant); the user must log in again.
 */
public class AuthExpiredException extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthExpiredException() {
        super();
    }
}
