/*
 * Unchecked exception that only carries a message; it is package-private, so it is visible only in
 * this package.
 */
package com.mivaren.cockroach;

/**
 * 退出Cockroach的异常
 */
final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
