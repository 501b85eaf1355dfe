/* Stand-in for Realm's RealmResults: a live read-only list over a query. */
package io.realm;

import java.util.AbstractList;

/**
 * Every read re-runs the query, so the list shows the store as it is now.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int position) {
        return query.find().get(position);
    }

    @Override
    public int size() {
        return query.find().size();
    }
}
