package com.pelnenix.exception;

/**
 * A failure of the local database.
 */
public class DatabaseException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it. The cause is kept for the log.
     */
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
