/*
 * Holds an update message and a version string, exposed as getMessage and setMessage for
 * new_update and getVersion and setVersion for v.
 */
package com.ixvato.lenscard.model;

public class MyAppObject {
    String new_update;
    String v;

    public String getMessage() {
        return new_update;
    }

    public void setMessage(String new_update) {
        this.new_update = new_update;
    }

    public String getVersion() {
        return v;
    }

    public void setVersion(String version) {
        this.v = version;
    }
}
