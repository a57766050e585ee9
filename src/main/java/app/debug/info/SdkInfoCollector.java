/*
 * Collects SDK facts, linked modules, identifiers, environment, and account and payment settings
 * into detection items. The singleton builds the list once in its constructor, only in test mode,
 * and reads each value at that moment. A later addItem call with an existing key appends a second
 * value instead of replacing the first. findItem and getItems read the same shared list.
 */
package app.debug.info;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import app.config2.SdkVersions;
import app.init.IdConfig;
import app.init.InitConfig;
import app.module.ModuleDetector;
import app.base.game.sdk.lib.core.service.env.VEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集SDK相关的信息
 */
public class SdkInfoCollector {

    private List<DetectionItem> items = new ArrayList<>();

    private static class SdkInfoHolder {
        static SdkInfoCollector INSTANCE = new SdkInfoCollector();
    }

    public static SdkInfoCollector getInstance() {
        return SdkInfoHolder.INSTANCE;
    }

    private SdkInfoCollector() {
        collectInfo();
    }

    private void collectInfo() {
        if (!isEnabled()) return;
        addItem("SDK版本", SdkVersions.SDK_VERSION);
        addItem("核心组件", "已接入");
        // Each optional module appears only when ModuleDetector finds it; the core entry is always
        // added.
        if (ModuleDetector.hasAdModule())
            addItem("广告组件", "已接入\n" +
                    "游戏提包审核阶段平台将回测此功能\n" +
                    "若您未使用相关功能，请移除该组件");
        if (ModuleDetector.hasPayModule())
            addItem("支付组件", "已接入\n" +
                    "游戏提包审核阶段平台将回测此功能\n" +
                    "若您未使用相关功能，请移除该组件");
        if (ModuleDetector.hasAccountModule())
            addItem("账号组件", "已接入\n" +
                    "游戏提包审核阶段平台将回测此功能\n" +
                    "若您未使用相关功能，请移除该组件");
        if (ModuleDetector.hasBuyoutModule())
            addItem("买断制组件", "已接入\n" +
                    "游戏提包审核阶段平台将回测此功能\n" +
                    "接入模块后游戏将只能在摸摸鱼即玩环境打开\n" +
                    "若为非买断制游戏请删除，请移除该组件");
        // These values are read once here, so values that change later are not reflected.
        addItem("归一化id", IdConfig.getNormalizedId());
        addItem("深度转化id", IdConfig.getDeepConversionId());
        addItem("设备ID", AppLogManager.getInstance().getDid());
        // Uses the same sandbox flag that SdkHosts falls back to when it chooses the server host.
        addItem("Server环境", InitConfig.Game.isSandboxEnv() ? "沙盒环境" : "线上环境");
        addItem("运行环境", VEnvironment.isInV() ? "即玩环境" : "真机环境");
        // Account details, including login mode and carrier credentials, are listed only when the
        // account module is present.
        if (ModuleDetector.hasAccountModule()) {
            // The checks run in order, so silent login wins over popup and popup wins over
            // no-account; when none is set, the label means "not set".
            String loginMode = InitConfig.Account.isSilentLogin() ? "有账号-静默" : InitConfig.Account.isPopupLogin() ? "有账号-弹窗" : InitConfig.Account.isNoAccountLogin() ? "无账号" : "未设置";
            addItem("当前登录类型", loginMode);
            // Both branches add the same key, so exactly one yes or no value is recorded.
            if (InitConfig.Account.isGuestLoginAllowed())
                addItem("cp是否允许游客登录", "是");
            else
                addItem("cp是否允许游客登录", "否");
            // Each carrier credential shows the "not set" label when empty.
            String mobileAppId = InitConfig.Account.getMobileAppId();
            addItem("移动appId", TextUtils.isEmpty(mobileAppId) ? "未设置" : mobileAppId);
            String mobileAppKey = InitConfig.Account.getMobileAppKey();
            addItem("移动appKey", TextUtils.isEmpty(mobileAppKey) ? "未设置" : mobileAppKey);
            String unicomAppKey = InitConfig.Account.getUnicomAppKey();
            addItem("联通appKey", TextUtils.isEmpty(unicomAppKey) ? "未设置" : unicomAppKey);
            String unicomAppSecret = InitConfig.Account.getUnicomAppSecret();
            addItem("联通appSecret", TextUtils.isEmpty(unicomAppSecret) ? "未设置" : unicomAppSecret);
            String telecomAppKey = InitConfig.Account.getTelecomAppKey();
            addItem("电信appKey", TextUtils.isEmpty(telecomAppKey) ? "未设置" : telecomAppKey);
            String telecomAppSecret = InitConfig.Account.getTelecomAppSecret();
            addItem("电信appSecret", TextUtils.isEmpty(telecomAppSecret) ? "未设置" : telecomAppSecret);
        }
        // The payment key uses a different empty label from the account fields, meaning "not
        // filled in".
        if (ModuleDetector.hasPayModule()) {
            String key = InitConfig.Pay.getPayKey();
            addItem("支付pay_key", TextUtils.isEmpty(key) ? "未填写" : key);
        }
    }

    private boolean isEnabled() {
        return InitConfig.Game.isTestMode();
    }

    public DetectionItem findItem(String key) {
        // Returns null when no item has that key.
        for (DetectionItem item : items) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    public void addItem(String key, String value) {
        // Merges by key like GameInfoCollector.addItem; for example, a second "SDK版本" call would
        // add a second value to the existing item.
        if (!isEnabled()) return;
        DetectionItem item = new DetectionItem(key);
        if (items.contains(item)) {
            for (DetectionItem last : items) {
                if (last.key.equals(key)) {
                    last.addValue(value);
                    break;
                }
            }
        } else {
            item.addValue(value);
            items.add(item);
        }
    }

    public List<DetectionItem> getItems() {
        return items;
    }
}
