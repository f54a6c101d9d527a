/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process. Base class of the stored model classes; it holds no state, so Gson and Java serialization
 * see only the subclass's own fields.
 */
package io.realm;

public abstract class RealmObject {
}
