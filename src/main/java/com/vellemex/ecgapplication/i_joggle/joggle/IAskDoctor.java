/*
 * Refresh contract for ask-doctor data: one refresh keyed by an ssid and three parameterless list
 * refreshes.
 */
package com.vellemex.ecgapplication.i_joggle.joggle;

public interface IAskDoctor {

    void updateMainAskDoctor(String ssid);

    void updatePublicDoctorList();

    void updateSSDoctorList();

    void updateDnDialogList();
}
