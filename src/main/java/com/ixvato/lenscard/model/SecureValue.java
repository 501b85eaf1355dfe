package com.ixvato.lenscard.model;

import com.ixvato.lenscard.storage.CardFileStore;
import com.ixvato.lenscard.util.FileHelper;

/**
 * Maps one saved card's stamp to its CardFileStore paths.
 */
public class SecureValue {
    String stamp = "";

    public SecureValue(String stamp) {
        this.stamp = stamp;
    }

    /**
     * Checks the behind image for the given stamp, not for the stored stamp.
     */
    public boolean hasBehindImage(String stamp) {
        return FileHelper.fileExists(CardFileStore.getBehindPath(stamp));
    }

    public String getStamp() {
        return stamp;
    }

    public String getBgFrontPath() {
        return CardFileStore.getBgFrontPath(stamp);
    }

    public String getBgBehindPath() {
        return CardFileStore.getBgBehindPath(stamp);
    }

    public String getBehindPath() {
        return CardFileStore.getBehindPath(stamp);
    }

    public String getDataJsonPath() {
        return CardFileStore.getDataJsonPath(stamp);
    }

    public String loadData() {
        return CardFileStore.loadData(stamp);
    }

}
