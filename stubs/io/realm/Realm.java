/* Stand-in for Realm's Realm: an in-memory object store for the life of the process. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The one store. Objects are kept as they are (no copies), in the order stored; storing the same
 * object again keeps one entry. A write transaction holds a lock so writers on other threads wait.
 */
public class Realm {

    private static final Realm instance = new Realm();

    final List<Object> objects = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();

    /**
     * Runs one unit of work inside a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * The one instance.
     */
    public static Realm getDefaultInstance() {
        return instance;
    }

    /**
     * A query over the stored objects of the given class.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object, unless it is already stored, and returns it.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        // Keeps and returns the given object itself, with no transaction needed, unlike Realm,
        // which returns a managed copy and throws outside a write transaction.
        synchronized (objects) {
            for (Object o : objects) {
                if (o == object) return object;
            }
            objects.add(object);
        }
        return object;
    }

    public <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        for (E object : objects) {
            copyToRealm(object);
        }
    }

    /**
     * Begins a write transaction.
     */
    public void beginTransaction() {
        writeLock.lock();
    }

    /**
     * Commits the write transaction begun by beginTransaction().
     */
    public void commitTransaction() {
        writeLock.unlock();
    }

    /**
     * Runs the transaction between beginTransaction() and commitTransaction(); the lock is released even if it throws.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    void remove(Object object) {
        synchronized (objects) {
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    objects.remove(i);
                    return;
                }
            }
        }
    }
}
