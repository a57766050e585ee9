package app.behaviour.store.error;

/**
 * One line of the behaviour log. The id is built from what the item says, so it is the same on
 * every launch and a dismissed warning stays dismissed.
 */
public class BehaviourItem {

    public enum Level {
        INFO, WARNING, ERROR
    }

    public final String id;
    public final Level level;
    public final ErrorModule module;
    public final BehaviourError error;
    /**
     * Creation time in epoch milliseconds.
     */
    public final long time = System.currentTimeMillis();

    private BehaviourItem(Level level, ErrorModule module, BehaviourError error, String text) {
        this.level = level;
        this.module = module;
        this.error = error;
        // For errors the text is ignored, so errors sharing level, module, type and code share one
        // id. Info and warning ids hold their full text.
        this.id = level + "_" + module + "_" + (error == null ? text : error.type.value + "_" + error.code);
    }

    public static BehaviourItem info(ErrorModule module, String s) {
        return new BehaviourItem(Level.INFO, module, null, s);
    }

    public static BehaviourItem warning(ErrorModule module, String s) {
        return new BehaviourItem(Level.WARNING, module, null, s);
    }

    public static BehaviourItem fromError(BehaviourError e) {
        // A null error gives a null item rather than throwing.
        return e == null ? null : new BehaviourItem(Level.ERROR, e.module, e, null);
    }

    public static BehaviourItem fromErrorDetail(BehaviourError e) {
        // WARNING level gives a different id from fromError for the same error.
        return e == null ? null : new BehaviourItem(Level.WARNING, e.module, e, null);
    }
}
