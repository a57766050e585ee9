/*
 * Stands in for the recording store outside debug mode. Every mutator and listener method does
 * nothing, and both list getters return an empty list. It is a lazily created singleton, reachable
 * only through getInstance.
 */
package app.behaviour.store;

import app.behaviour.store.contract.BehaviourListener;
import app.behaviour.store.contract.IBehaviourStore;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import app.behaviour.store.error.ErrorModule;

import java.util.ArrayList;
import java.util.List;

class NoopBehaviourStore implements IBehaviourStore {


    public static NoopBehaviourStore getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void addInfo(ErrorModule module, String s) {

    }

    @Override
    public void addWarning(ErrorModule module, String s) {

    }

    @Override
    public void addError(BehaviourError behaviourError) {

    }

    /**
     * Returns a new empty list on each call, so callers that add to it never affect later results.
     */
    @Override
    public List<BehaviourItem> getErrors() {
        return new ArrayList<>();
    }

    @Override
    public void removeError(String s) {

    }

    @Override
    public List<BehaviourItem> getErrorsWithDoc() {
        return new ArrayList<>();
    }

    @Override
    public void addErrorDetail(BehaviourError behaviourError) {

    }

    @Override
    public void clearErrors() {

    }

    @Override
    public void dispatchShow() {

    }

    @Override
    public void removeListener(BehaviourListener listener) {

    }

    @Override
    public void addListener(BehaviourListener listener) {

    }

    @Override
    public void addErrorInternal(BehaviourItem c) {

    }

    @Override
    public void dismissError(String id) {

    }

    /**
     * Private, so the holder's instance is the only one ever created.
     */
    private NoopBehaviourStore() {
    }

    private static class Holder {

        private static final NoopBehaviourStore INSTANCE = new NoopBehaviourStore();
    }


}
