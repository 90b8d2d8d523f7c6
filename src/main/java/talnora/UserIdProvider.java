/*
 * Returns the id kept in PrefsStore, creating and saving a random UUID the first time none is
 * stored.
 */
package talnora;

import android.content.Context;

import java.util.UUID;

/**
 * The user id: a random UUID, made on first use and kept in PrefsStore.
 */
public class UserIdProvider {
    private PrefsStore store;
    private static volatile UserIdProvider instance;

    /**
     * Only the first caller's context reaches PrefsStore; later contexts are ignored.
     */
    public static UserIdProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (UserIdProvider.class) {
                if (instance == null) {
                    instance = new UserIdProvider(PrefsStore.getInstance(context));
                }
            }
        }
        return instance;
    }

    private UserIdProvider(PrefsStore store) {
        this.store = store;
    }

    /**
     * Synchronized, so two first calls cannot each make and store a different id.
     */
    public synchronized String getUserId() {
        String uid = store.getUid();
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            store.setUid(uid);
        }
        return uid;
    }
}
