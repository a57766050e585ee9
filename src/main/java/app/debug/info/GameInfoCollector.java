/*
 * Gathers the game's basic app facts into a list of detection items, as a lazily built singleton.
 * The constructor collects them once, and only when test mode is on at that moment. addItem merges
 * repeated keys into one item.
 */
package app.debug.info;

import app.init.InitConfig;

import core.util.AppInfoUtils;
import core.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class GameInfoCollector {

    /**
     * This is the live list, also handed out by getItems, so callers see later additions.
     */
    private List<DetectionItem> items = new ArrayList<>();

    private static class GameInfoHolder {
        static GameInfoCollector INSTANCE = new GameInfoCollector();
    }

    public static GameInfoCollector getInstance() {
        return GameInfoHolder.INSTANCE;
    }

    private GameInfoCollector() {
        collectBaseInfo();
    }

    private void collectBaseInfo() {
        if (!isEnabled()) return;
        addItem("游戏名称", InitConfig.Game.getGameName());
        addItem("游戏包名", ContextHolder.getContext().getPackageName());
        addItem("游戏版本", AppInfoUtils.getVersionName());
        addItem("渠道", InitConfig.Game.getChannel());
        addItem("MD5", AppInfoUtils.getSignatureMd5());
        addItem("targetSdkVersion", AppInfoUtils.getTargetSdkVersion());
        addItem("minSdkVersion", AppInfoUtils.getMinSdkVersion());
    }

    private boolean isEnabled() {
        return InitConfig.Game.isTestMode();
    }

    /**
     * Linear search by key; returns null when no item has that key.
     */
    public DetectionItem findItem(String key) {
        for (DetectionItem item : items) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The test-mode check runs on every add. contains matches by key only, so addItem("K","a")
     * followed by addItem("K","b") leaves one item with ["a", "b"].
     */
    public void addItem(String key, String value) {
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
