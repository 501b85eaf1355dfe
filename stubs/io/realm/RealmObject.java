/* Stand-in for Realm's RealmObject: the base of stored models. */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this object from the store.
     */
    public void deleteFromRealm() {
        // Needs no write transaction and passes over an object that is not stored, unlike Realm,
        // which throws in both cases.
        Realm.getDefaultInstance().remove(this);
    }
}
