package com.unity3d.player;

/**
 * Present on the test classpath, so the SDK takes these tests' game for a Unity game.
 */
public class UnityPlayer {
}
