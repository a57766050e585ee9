package com.ss.union.game.sdk.core.common.dialog.model;

/**
 * The sandbox notice's model; the notice shows fixed texts.
 */
public class SandboxInfo {
}
