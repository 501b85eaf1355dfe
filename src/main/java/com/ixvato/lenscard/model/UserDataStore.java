/*
 * Reads the list of CardData stored as JSON in the default shared preferences, and can wipe those
 * preferences.
 */
package com.ixvato.lenscard.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserDataStore {

    private Gson gson;
    private SharedPreferences preferences;

    public UserDataStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.gson = new Gson();
    }

    /**
     * When the key is absent, getString returns null and Gson returns null for it, so an empty
     * list comes back instead.
     */
    public List<CardData> loadUserData() {
        ArrayList<CardData> outList = gson
                .fromJson(preferences.getString("key_user_data", null),
                        new TypeToken<ArrayList<CardData>>() {
                        }.getType());
        if (outList == null) {
            outList = new ArrayList<>();
        }
        return outList;
    }

    public void clearUserData() {
        // clear removes every key in the default preferences, not only the user data key, and
        // commit writes synchronously.
        preferences.edit().clear().commit();
    }

}
