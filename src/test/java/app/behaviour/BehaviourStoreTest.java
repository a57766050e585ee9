/*
 * Walks the behaviour store through add, show, dismiss, remove and clear while a listener records
 * each callback in heard. The store starts with three items, the first of them a WARNING.
 * clearErrors drops added items but refills the starting ones, except any that was dismissed.
 * Outside test mode nothing is kept.
 */
package app.behaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.behaviour.regular.RegularConfig;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.contract.BehaviourListener;
import app.behaviour.store.contract.IBehaviourStore;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import app.behaviour.store.error.ErrorModule;
import sdk.game.lib.core.base.module.service.behaviour.checker.error.model.CachedEvent;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class BehaviourStoreTest {

    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        TestGame.attach();
        TestGame.goodGame();
        RegularConfig.refresh();
    }

    @Test
    public void theStoreKeepsItemsTellsItsListenersAndRemembersDismissals() {
        IBehaviourStore store = BehaviourStoreProvider.getStore();
        // These three items exist before anything is added, and clearErrors brings them back.
        assertEquals(3, store.getErrors().size());
        assertEquals(BehaviourItem.Level.WARNING, store.getErrors().get(0).level);
        store.addListener(new BehaviourListener() {
            @Override
            public void onItemAdded(BehaviourItem item) {
                heard.add("added " + item.level);
            }

            @Override
            public void onItemRemoved(String id) {
                heard.add("removed");
            }

            @Override
            public void onCleared() {
                heard.add("cleared");
            }

            @Override
            public void onShow() {
                heard.add("show");
            }
        });
        // Made before the adds so that this same object can later be found through CachedEvent.
        BehaviourError channel = BehaviourError.InitErrors.paramInit("2001004");
        store.addInfo(ErrorModule.AD, "广告");
        store.addError(BehaviourError.InitErrors.paramInit("2001001"));
        store.addErrorDetail(channel);
        store.dispatchShow();
        // addInfo, addError and addErrorDetail give INFO, ERROR and WARNING items, heard in call
        // order, and dispatchShow then gives show.
        assertEquals(Arrays.asList("added INFO", "added ERROR", "added WARNING", "show"), heard);
        // Only the two added errors carry a doc.
        assertEquals(2, store.getErrorsWithDoc().size());

        String id = CachedEvent.find(channel).key;
        // Dismissal is remembered: adding the same error again leaves one doc item instead of two.
        store.dismissError(id);
        assertNull(CachedEvent.find(channel));
        store.addErrorDetail(channel);
        assertEquals(1, store.getErrorsWithDoc().size());

        // paramInit returns the cached object, so CachedEvent finds the item added earlier.
        store.removeError(CachedEvent.find(BehaviourError.InitErrors.paramInit("2001001")).key);
        assertTrue(store.getErrorsWithDoc().isEmpty());
        assertNull(CachedEvent.find(null));

        heard.clear();
        store.clearErrors();
        // Clearing reports cleared, then re-adds the three starting items: one WARNING and two
        // INFO.
        assertEquals(Arrays.asList("cleared", "added WARNING", "added INFO", "added INFO"), heard);
        assertEquals(3, store.getErrors().size());

        // A dismissed starting item is not refilled, so two remain and the WARNING is gone.
        store.dismissError(store.getErrors().get(0).id);
        store.clearErrors();
        assertEquals(BehaviourItem.Level.INFO, store.getErrors().get(0).level);
        assertEquals(2, store.getErrors().size());
    }

    @Test
    public void outsideTestModeTheStoreDiscardsEverything() {
        TestGame.meta("lg_test_mode", "false");
        IBehaviourStore store = BehaviourStoreProvider.getStore();
        store.addInfo(ErrorModule.INIT, "x");
        assertTrue(store.getErrors().isEmpty());
    }
}
