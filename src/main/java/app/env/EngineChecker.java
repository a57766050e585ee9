/*
 * Reports whether the Unity player class can be loaded; any Throwable from Class.forName counts as
 * not Unity.
 */
package app.env;

public class EngineChecker {

    public static boolean isUnity() {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
