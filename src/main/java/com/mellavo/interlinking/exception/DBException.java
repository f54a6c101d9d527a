/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package com.mellavo.interlinking.exception;

public class DBException extends Exception {
    public DBException(){
    }

    public DBException(String message) {
        super(message);
    }
}
