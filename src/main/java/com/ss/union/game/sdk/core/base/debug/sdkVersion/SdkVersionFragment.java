/*
 * Builds a multi-line text of the SDK, build and core versions and shows it in a standard
 * one-button dialog over the top activity. The ad line is added only when ModuleDetector finds
 * that module.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.common.dialog.builder.DialogBuilder;
import com.ss.union.game.sdk.v.ad.BuildConfig;

import app.config2.SdkVersions;
import app.module.ModuleDetector;

/**
 * The SDK's versions, and the ad module's when the game ships it.
 */
public class SdkVersionFragment {

    public static void show() {
        StringBuilder sb = new StringBuilder();
        // Every line except the last ends in a newline, and the ad line brings its own leading
        // newline, so the text never ends with a blank line.
        sb.append("SDK版本：").append(SdkVersions.SDK_VERSION).append('\n');
        sb.append("编译号：").append(SdkVersions.BUILD_NUMBER).append('\n');
        sb.append("核心版本：").append(SdkVersions.CORE_VERSION);
        if (ModuleDetector.hasAdModule()) {
            sb.append('\n').append("广告组件：").append(BuildConfig.VERSION_NAME);
        }
        // The null info argument is not read by StandardFragmentDialog.show.
        StandardFragmentDialog.show(new DialogBuilder().title("SDK版本").message(sb.toString()).positiveButton("知道了"), null);
    }
}
