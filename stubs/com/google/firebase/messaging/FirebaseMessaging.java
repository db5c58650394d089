// Stand-in for Firebase messaging (FirebaseMessaging): keeps the set of subscribed topics.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * The library's FirebaseMessaging has no method that lists subscribed topics.
     */
    public synchronized Set<String> getTopics() {
        return new HashSet<>(topics);
    }
}
