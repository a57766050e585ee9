/*
 * Contract of the behaviour log store. Info and warning lines take a module and text, errors and
 * error details take a BehaviourError, and addErrorInternal takes a ready BehaviourItem. Items are
 * removed or dismissed by id. Listeners are notified of changes, and dispatchShow pairs with
 * BehaviourListener.onShow.
 */
package app.behaviour.store.contract;

import java.util.List;

import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import app.behaviour.store.error.ErrorModule;

public interface IBehaviourStore {

    void addInfo(ErrorModule module, String s);

    void addWarning(ErrorModule module, String s);

    void addError(BehaviourError error);

    List<BehaviourItem> getErrors();

    void removeError(String id);

    List<BehaviourItem> getErrorsWithDoc();

    void addErrorDetail(BehaviourError error);

    void clearErrors();

    void dispatchShow();

    void removeListener(BehaviourListener listener);

    void addListener(BehaviourListener listener);

    void addErrorInternal(BehaviourItem item);

    void dismissError(String id);
}
