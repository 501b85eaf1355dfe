/*
 * Keeps one process-wide holder of the default Realm and answers queries over CardData and
 * CardDetail objects through it. Every getInstance overload fills the same static field, so
 * whichever is called first creates the store and later arguments are ignored. The Realm is opened
 * on that first caller's thread, and a Realm instance may only be used on the thread that opened
 * it.
 */
package com.ixvato.lenscard.repository;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.model.CardData;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmStore {

    private static RealmStore instance;
    private final Realm realm;

    public RealmStore(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public static RealmStore getInstance(Fragment fragment) {
        if (instance == null)
            instance = new RealmStore(fragment.getActivity().getApplication());
        return instance;
    }

    public static RealmStore getInstance(Activity activity) {
        if (instance == null)
            instance = new RealmStore(activity.getApplication());
        return instance;
    }

    public static RealmStore getInstance(Application application) {
        if (instance == null)
            instance = new RealmStore(application);
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public RealmResults<CardData> listCards() {
        return realm.where(CardData.class).findAll();
    }

    /**
     * Matches on the "cardId" field; null when no card has that id.
     */
    public CardData findCard(String id) {
        CardData entry = realm.where(CardData.class).equalTo("cardId", id).findFirst();
        return entry;
    }

    /**
     * True when at least one CardData object is stored.
     */
    public boolean hasCards() {
        RealmResults<CardData> results = realm.where(CardData.class).findAll();
        if (results == null || results.size() == 0)
            return false;
        return true;
    }

    public RealmResults<CardDetail> listCardDetails() {
        return realm.where(CardDetail.class).findAll();
    }

    /**
     * Looks up by the "id" field, unlike findCard; hasCardDetail runs the same query and only
     * tests the result for null.
     */
    public CardDetail findCardDetail(String cardId) {
        CardDetail cardDetail = realm.where(CardDetail.class).equalTo("id", cardId).findFirst();
        return cardDetail;
    }

    public boolean hasCardDetail(String cardId){
        CardDetail cardDetail = realm.where(CardDetail.class).equalTo("id", cardId).findFirst();
        return cardDetail != null;
    }
}
