/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process. A field with this annotation is not stored: objects read back hold its default value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
