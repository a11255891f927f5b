package com.selvanix.audio.exceptions;

/**
 * The player thread is not there (not yet created or already released).
 */
public class InitPlayerThreadException extends Exception {
    private static final long serialVersionUID = 1L;

    public InitPlayerThreadException(String message) {
        super(message);
    }
}
