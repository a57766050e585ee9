package com.ss.union.game.sdk.v.account;

/**
 * An account module on the test classpath, of another build than the core's.
 */
public class VGameAccount {
}
