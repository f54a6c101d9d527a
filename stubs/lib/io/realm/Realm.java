/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process (per configuration name). A Realm is one open handle on a store: objects are saved into it
 * inside a write transaction, read back through where(...), and the handle is closed when done. Stored
 * objects ("managed" ones) are the store's own copies; copyFromRealm hands out detached copies.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    /** A unit of work run inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.forName(configuration.getName()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        store.takeSnapshot();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.dropSnapshot();
        endTransaction();
    }

    /** Puts back the rows the transaction added or removed; field changes on stored objects stay. */
    public void cancelTransaction() {
        checkInTransaction();
        store.restoreSnapshot();
        endTransaction();
    }

    /** Runs the work in a transaction, committed when it returns and cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    /** Stores a copy of the object and returns it. A class with a @PrimaryKey takes each key once. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        checkObject(object);
        Field key = RealmStore.primaryKey(object.getClass());
        if (key != null && findByKey(object.getClass(), key, RealmStore.get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + RealmStore.get(key, object));
        }
        E copy = RealmStore.newCopy(object);
        store.add(copy);
        return copy;
    }

    /**
     * Stores the object, updating in place the stored one with the same @PrimaryKey value if there is
     * one. Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkObject(object);
        Field key = RealmStore.primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        RealmObject stored = findByKey(object.getClass(), key, RealmStore.get(key, object));
        if (stored == null) {
            E copy = RealmStore.newCopy(object);
            store.add(copy);
            return copy;
        }
        RealmStore.copyFields(object, stored);
        return (E) stored;
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    /** A detached copy: changing it changes nothing stored. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        checkObject(object);
        return RealmStore.newCopy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                copies.add(copyFromRealm(object));
            }
        }
        return copies;
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    // ---- used by RealmQuery and RealmResults ----

    RealmStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void endTransaction() {
        inTransaction = false;
        store.writeLock.unlock();
    }

    private RealmObject findByKey(Class<?> clazz, Field key, Object value) {
        for (RealmObject row : store.rows(clazz)) {
            if (RealmStore.sameValue(RealmStore.get(key, row), value)) {
                return row;
            }
        }
        return null;
    }

    private static void checkObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into or from Realm.");
        }
    }
}
