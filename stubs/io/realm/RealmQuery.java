/* Stand-in for Realm's RealmQuery: field-equals conditions over the in-memory store. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps objects whose field of that name equals the value.
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        // An unknown field name is not checked here and throws only when the query runs, unlike
        // Realm, which throws in equalTo itself.
        fields.add(field);
        values.add(value);
        return this;
    }

    /**
     * All matches, as a live list that re-runs this query on each read.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * The first match, or null.
     */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> find() {
        List<E> found = new ArrayList<>();
        synchronized (realm.objects) {
            for (Object o : realm.objects) {
                if (clazz.isInstance(o) && matches(o)) found.add(clazz.cast(o));
            }
        }
        return found;
    }

    private boolean matches(Object o) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = fieldValue(o, fields.get(i));
            if (value == null ? values.get(i) != null : !value.equals(values.get(i))) return false;
        }
        return true;
    }

    /**
     * Reads a field declared on the object's class or any superclass; an unknown field name
     * throws IllegalArgumentException.
     */
    private static Object fieldValue(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + o.getClass().getName());
    }
}
