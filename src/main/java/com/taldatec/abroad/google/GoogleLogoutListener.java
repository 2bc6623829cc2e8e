/*
 * Told when a Google logout has been requested.
 */
package com.taldatec.abroad.google;

public interface GoogleLogoutListener {
    void logoutSuccess();
}
