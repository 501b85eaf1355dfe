/* Stand-in for Realm's RealmList: a plain list of models that Gson can fill. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
