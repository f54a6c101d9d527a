/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process. Sort order of a query.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
