/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process. This class holds the rows of one configuration name, class by class, and reads and writes
 * the model classes' fields by reflection.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** Held by the Realm that is in a write transaction; one writer at a time. */
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> snapshot;

    static RealmStore forName(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore();
                STORES.put(name, store);
            }
            return store;
        }
    }

    /** The stored rows of a class, in insertion order (a copy of the list, the same objects). */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
    }

    synchronized void add(RealmObject row) {
        List<RealmObject> table = tables.get(row.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(row.getClass(), table);
        }
        table.add(row);
    }

    synchronized void remove(Class<?> clazz, List<? extends RealmObject> rows) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            return;
        }
        Map<Object, Boolean> gone = new IdentityHashMap<>();
        for (RealmObject row : rows) {
            gone.put(row, Boolean.TRUE);
        }
        List<RealmObject> kept = new ArrayList<>();
        for (RealmObject row : table) {
            if (!gone.containsKey(row)) {
                kept.add(row);
            }
        }
        tables.put(clazz, kept);
    }

    synchronized void clear(Class<?> clazz) {
        tables.remove(clazz);
    }

    /** Remembers which rows each class holds, so a cancelled transaction can put them back. */
    synchronized void takeSnapshot() {
        snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    synchronized void restoreSnapshot() {
        if (snapshot != null) {
            tables.clear();
            tables.putAll(snapshot);
        }
        snapshot = null;
    }

    synchronized void dropSnapshot() {
        snapshot = null;
    }

    // ---- reflection over the model classes ----

    /** The stored fields of a model class: instance fields that are neither transient nor @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                                || f.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(clazz, list);
            }
            return list;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in class " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newCopy(E from) {
        try {
            java.lang.reflect.Constructor<?> c = from.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            E to = (E) c.newInstance();
            copyFields(from, to);
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(from.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    /** Equality as a query sees it: whole numbers compare by value whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (isWhole(a) && isWhole(b)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    static boolean isWhole(Object o) {
        return o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte;
    }
}
