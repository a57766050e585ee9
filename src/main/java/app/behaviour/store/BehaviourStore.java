/*
 * Collects diagnostic items in memory and pushes each change to registered listeners. Every add
 * goes through addErrorInternal, which skips a warning whose id was dismissed earlier and recorded
 * in the "behaviour_check" preferences, then appends the item and calls onItemAdded. Construction
 * and clearErrors both seed the list with intro items that describe the SDK build and the detected
 * components. One instance is created lazily through the holder class, and BehaviourStoreProvider
 * hands it out in debug mode.
 */
package app.behaviour.store;

import android.text.TextUtils;

import base.util.SpUtils;

import app.behaviour.store.contract.BehaviourListener;
import app.behaviour.store.contract.IBehaviourStore;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import app.behaviour.store.error.ErrorModule;
import app.config2.SdkVersions;
import app.module.ModuleDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BehaviourStore implements IBehaviourStore {


    public static BehaviourStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Field initializers run before this body even though they are declared at the bottom, so both
     * lists exist when the intro items are added.
     */
    private BehaviourStore() {
        showIntro();
    }

    private void showIntro() {
        ErrorModule m = ErrorModule.INIT;
        addWarning(m, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
        addInfo(m, "当前SDK版本：" + SdkVersions.BUILD_NUMBER);
        addInfo(m, buildSdkInfo());
    }

    private String buildSdkInfo() {

        // Example: with only the ad and account modules present, the text holds the header line,
        // the core line, the ad line and the account line. The account line is last and has no
        // trailing newline; without the account module, the text ends in a newline.
        StringBuilder sb = new StringBuilder("您已接入以下组件：\n");
        sb.append(" \u2299 核心组件\n");
        if (ModuleDetector.hasAdModule()) {
            sb.append(" \u2299 广告组件\n");
        }
        if (ModuleDetector.hasPayModule()) {
            sb.append(" \u2299 支付组件\n");
        }
        if (ModuleDetector.hasBuyoutModule()) {
            sb.append(" \u2299 买断制组件\n");
        }
        if (ModuleDetector.hasAccountModule()) {
            sb.append(" \u2299 账户组件");
        }
        return sb.toString();
    }

    @Override
    public void addInfo(ErrorModule module, String s) {
        addErrorInternal(BehaviourItem.info(module, s));
    }

    @Override
    public void addWarning(ErrorModule module, String s) {
        addErrorInternal(BehaviourItem.warning(module, s));
    }

    @Override
    public void addError(BehaviourError error) {
        if (error == null) return;
        addErrorInternal(BehaviourItem.fromError(error));
    }

    @Override
    public List<BehaviourItem> getErrors() {
        // Returns the live internal list, not a copy, so changes made by callers change the store
        // directly.
        return errors;
    }

    @Override
    public void removeError(String id) {
        // Only the first item with a matching id is removed, yet listeners are told of the removal
        // even when no item matched.
        if (TextUtils.isEmpty(id)|| errors==null || errors.size()<=0) {
            return;
        }
        Iterator<BehaviourItem> ir = errors.iterator();
        while (ir.hasNext()) {
            BehaviourItem i = ir.next();
            if (id.equals(i.id)) {
                ir.remove();
                break;
            }
        }
        for (BehaviourListener l : listeners) {
            l.onItemRemoved(id);
        }
    }

    // 只返回带有错误对象的条目
    @Override
    public List<BehaviourItem> getErrorsWithDoc() {
        List<BehaviourItem> r = new ArrayList<>();
        for(BehaviourItem i : errors) {
            if (i.error!=null) {
                r.add(i);
            }
        }
        return r;
    }

    @Override
    public void addErrorDetail(BehaviourError error) {
        if (error == null) return;
        addErrorInternal(BehaviourItem.fromErrorDetail(error));
    }

    /**
     * Listeners get onCleared, then one onItemAdded for each intro item that showIntro re-adds;
     * those items pass the same dismissal check.
     */
    @Override
    public void clearErrors() {
        this.errors.clear();
        for (BehaviourListener l : listeners) {
            l.onCleared();
        }
        showIntro();
    }

    @Override
    public void dispatchShow() {
        for (BehaviourListener l : listeners) {
            l.onShow();
        }
    }

    @Override
    public void removeListener(BehaviourListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(BehaviourListener listener) {
        this.listeners.add(listener);
    }


    /**
     * Info and error items are always appended, duplicates included; only warnings consult the
     * dismissed flag stored under their id.
     */
    @Override
    public void addErrorInternal(BehaviourItem c) {
        if (c == null) {
            return;
        }
        if (c.level == BehaviourItem.Level.WARNING) {
            if (SpUtils.getInstance("behaviour_check").getBoolean(c.id, false)) {
                return;
            }
        }
        errors.add(c);
        for (BehaviourListener l : listeners) {
            l.onItemAdded(c);
        }
    }

    /**
     * The flag is written before the search, so a later warning with this id is suppressed even if
     * no current item matches it.
     */
    @Override
    public void dismissError(String id) {
        if (TextUtils.isEmpty(id) || errors==null || errors.size()<=0) {
            return;
        }
        SpUtils.getInstance("behaviour_check").putBoolean(id, true);
        Iterator<BehaviourItem> ir = errors.iterator();
        while (ir.hasNext()) {
            BehaviourItem i = ir.next();
            if (id.equals(i.id)) {
                ir.remove();
                break;
            }
        }
        for (BehaviourListener l : listeners) {
            l.onItemRemoved(id);
        }

    }


    private List<BehaviourListener> listeners = new ArrayList<>();
    private List<BehaviourItem> errors = new ArrayList<>();

    private static class Holder {

        private static final BehaviourStore INSTANCE = new BehaviourStore();
    }
}
