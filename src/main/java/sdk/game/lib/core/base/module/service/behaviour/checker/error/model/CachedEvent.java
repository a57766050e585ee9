/*
 * Wraps the store id of the item whose error is the given object, found by scanning the store's
 * current errors.
 */
package sdk.game.lib.core.base.module.service.behaviour.checker.error.model;

import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;

/**
 * A record of an error that the store still holds.
 */
public class CachedEvent {

    public final String key;

    private CachedEvent(String key) {
        this.key = key;
    }

    public static CachedEvent find(BehaviourError error) {
        if (error == null) return null;
        for (BehaviourItem item : BehaviourStoreProvider.getStore().getErrors()) {
            // This compares identity, not equals, so an equal but different BehaviourError is not
            // matched. A null error, or one the store no longer holds, yields null.
            if (item.error == error) {
                return new CachedEvent(item.id);
            }
        }
        return null;
    }
}
