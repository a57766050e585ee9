/*
 * Returns the recording singleton when the debug flag is set; otherwise returns a store that does
 * nothing.
 */
package app.behaviour.store;

import app.behaviour.store.contract.IBehaviourStore;
import app.debug.DebugConfig;

public class BehaviourStoreProvider {

    public static IBehaviourStore getStore() {

        if (DebugConfig.BehaviourConstants.isDebug()) {
            return BehaviourStore.getInstance();
        }
        return NoopBehaviourStore.getInstance();
    }
}
