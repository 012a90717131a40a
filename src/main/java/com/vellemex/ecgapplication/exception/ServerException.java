/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.vellemex.ecgapplication.exception;

public class ServerException extends RuntimeException {
    public ServerException(String message) {
        super(message);
    }
}
