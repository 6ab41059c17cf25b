/*
 * Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config, not served here): the keys a
 * real-time update changed. The stand-in FirebaseRemoteConfig never delivers one.
 */
package com.google.firebase.remoteconfig;

import java.util.Set;

public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
