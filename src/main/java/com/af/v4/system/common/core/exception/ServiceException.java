/*
 * Unchecked exception carrying only a message; the tests expect it for OTHER resources.
 */
package com.af.v4.system.common.core.exception;

public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
