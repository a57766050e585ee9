/*
 * Receives behaviour store changes: an item added, an item removed by id, the store cleared, and
 * onShow.
 */
package app.behaviour.store.contract;

import app.behaviour.store.error.BehaviourItem;

public interface BehaviourListener {

    void onItemAdded(BehaviourItem item);

    void onItemRemoved(String id);

    void onCleared();

    void onShow();
}
