/*
 * Turns server detection results and local environment checks into errors registered with
 * BehaviourChecker. check asks DetectManager for a detection and, when the "init" item comes back
 * failed, maps each of its error texts to an init-parameter error code. It then checks the device
 * API level and whether every integrated SDK module shares the core module's version code. Each
 * local check swallows any Throwable, so a failed probe adds no error rather than breaking the
 * caller.
 */
package com.ss.union.game.sdk.core.debug.detect;

import android.os.Build;

import com.ss.union.game.sdk.core.base.utils.DeviceUtils;
import app.debug.behaviour.BehaviourChecker;
import app.behaviour.store.error.BehaviourError;
import app.module.ModuleDetector;

import java.util.List;

public class DetectChecker {

    public static void check(){
        // The result handling below runs only when DetectManager delivers a result, and the two
        // local checks that follow do not wait for it.
        DetectManager.getInstance().detect(new DetectCallback<DetectResult>() {

            @Override
            public void onSuccess(DetectResult data) {
                DetectItem initItem = findInitItem(data);
                if (initItem != null && initItem.getStatus() == DetectItem.Status.FAIL) {
                    String key = initItem.key;
                    List<String> errors = initItem.getErrors();
                    // Each text must equal the server's string exactly. Any text not listed in the
                    // switch adds nothing, and two texts that map to the same code add that error
                    // twice.
                    if ("init".equals(key) && errors != null) {
                        for(String error: errors){
                            switch (error){
                                case "包名与app_id不匹配":
                                case "包名不存在于本平台":
                                    BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001006"));
                                    break;
                                case "归一化app_id 不合法：未包含app_id":
                                case "归一化app_id与请求体中的不匹配":
                                case "归一化id无法解析":
                                    BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001005"));
                                    break;
                            }
                        }
                    }
                }
            }

            // Refused or failed detections are ignored here, so they add no error.
            @Override
            public void onFailure(int code, String msg) {
            }

            // Returns the first item whose key is "init", or null when the result, its list or any
            // matching item is missing.
            private DetectItem findInitItem(DetectResult result){
                if (result != null && result.items != null && !result.items.isEmpty()) {
                    for (DetectItem item : result.items) {
                        if (item.key.equals("init")) {
                            return item;
                        }
                    }
                } else {
                    return null;
                }
                return null;
            }
        });

        checkAndroidVersion();

        checkModuleVersions();
    }

    private static void checkAndroidVersion(){
        try {
            String androidVersionStr = DeviceUtils.getApiLevel();
            // A non-numeric level throws NumberFormatException, which the catch below drops, so no
            // error is recorded.
            int androidVersion = Integer.parseInt(androidVersionStr);
            // KITKAT is API level 19, so a reported "18" adds the config error while "19" and
            // above pass.
            if(androidVersion < Build.VERSION_CODES.KITKAT){
                BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.configInit("4001001"));
            }
        } catch (Throwable error){

        }
    }

    private static void checkModuleVersions(){
        try {
            boolean hasAd = ModuleDetector.hasAdModule();
            boolean hasPay = ModuleDetector.hasPayModule();
            boolean hasAccount = ModuleDetector.hasAccountModule();
            int coreVersionCode = ModuleDetector.coreVersion();
            // Modules that are not integrated count as matching the core version
            int adVersionCode = hasAd ? ModuleDetector.adVersion() : coreVersionCode;
            int payVersionCode = hasPay ? ModuleDetector.payVersion() : coreVersionCode;
            int accountVersionCode = hasAccount? ModuleDetector.accountVersion() : coreVersionCode;
            // For example, core 100, ad 100 and pay 99 fail this test because pay differs. An
            // absent account module took the core value, so it never triggers the mismatch.
            if(coreVersionCode != adVersionCode || coreVersionCode != payVersionCode || coreVersionCode != accountVersionCode){
                // The message lists the core version plus only the modules actually integrated,
                // one per line; in the case above that is Core-100, Ad-100 and Pay-99.
                StringBuilder installInfo = new StringBuilder();
                installInfo.append("请保持各模块版本一致，当前接入模块版本为： ").append("\n");
                installInfo.append("VGame-Core-").append(coreVersionCode).append(".aar").append("\n");
                if(hasAd){
                    installInfo.append("VGame-Ad-").append(adVersionCode).append(".aar").append("\n");
                }
                if(hasPay){
                    installInfo.append("VGame-Pay-").append(payVersionCode).append(".aar").append("\n");
                }
                if(hasAccount){
                    installInfo.append("VGame-Account-").append(accountVersionCode).append(".aar").append("\n");
                }
                BehaviourChecker.getChecker().addError(
                        BehaviourError.InitErrors.moduleInitWith("5001009",
                                "模块版本不一致，可能会导致程序崩溃",
                                installInfo.toString(),
                                ""));
            }
        } catch (Throwable error){

        }
    }
}
