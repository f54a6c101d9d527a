/*
 * Package-private enum with three outcomes: GRANTED, DENIED and NOT_FOUND.
 */
package com.mellavo.interlinking.permission;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
