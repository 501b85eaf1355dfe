package com.ixvato.lenscard.model;

import com.ixvato.lenscard.storage.CardFileStore;
import com.ixvato.lenscard.util.FileHelper;

/**
 * Wraps one string and maps it to CardFileStore paths; the method names do not describe
 * transformations of the value.
 */
public class SecureValue {
    String value = "";

    public SecureValue(String value) {
        this.value = value;
    }

    /**
     * Checks the behind directory for the given key, not for the stored value.
     */
    public boolean isValid(String key) {
        return FileHelper.fileExists(CardFileStore.getBehindDir(key));
    }

    public String getValue() {
        return value;
    }

    public String getDecoded() {
        return CardFileStore.getBgFrontDir(value);
    }

    public String getEncoded() {
        return CardFileStore.getBgBehindDir(value);
    }

    public String getHashed() {
        return CardFileStore.getBehindDir(value);
    }

    public String getAlternate() {
        return CardFileStore.getDataJsonPath(value);
    }

    public String getPacked() {
        return CardFileStore.loadData(value);
    }

}
