/*
 * Shows one behaviour-check error in a dialog built in code, with no layout resource. The static
 * show copies the error, its id and its level into a new instance and attaches it to the top
 * activity. onCreateView then lists the error's texts, adds a doc button when a doc link exists
 * and an ignore button for warnings. It reports the detail view to BehaviourReporter each time it
 * builds.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourItem;
import app.debug.behaviour.report.BehaviourReporter;
import core.util.ActivityLifecycleHelper;

/**
 * One error of the log: its type, code, detail and solution, its doc, and for a warning a way to
 * ignore it from now on.
 */
public class BCLogDetailFragment extends DialogFragment {

    /**
     * Set only by show(), before the fragment is attached; onCreateView and the button listeners
     * read them.
     */
    private BehaviourError error;
    private String id;
    private BehaviourItem.Level level;

    public static void show(BehaviourError error, String id, BehaviourItem.Level level) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        // No top activity or no error means nothing to show; a null id or level is passed through
        // as is.
        if (activity == null || error == null) {
            return;
        }
        BCLogDetailFragment fragment = new BCLogDetailFragment();
        fragment.error = error;
        fragment.id = id;
        fragment.level = level;
        // The tag lets the activity's fragment manager find this dialog by name.
        fragment.show(activity.getFragmentManager(), "BCLogDetailFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        text(root, "类型：" + error.type.desc);
        text(root, "错误码：" + error.code);
        text(root, "原因：" + error.detail);
        text(root, "解决方案：" + error.solution);
        // The doc button appears only when a doc link is present; an empty or null doc leaves it
        // out.
        if (!TextUtils.isEmpty(error.doc)) {
            button(root, "查看文档", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guide click is reported before the view intent starts, so it is logged
                    // even if starting the activity then throws.
                    BehaviourReporter.reportGuideClick(error.type.value, error.module.label, error.code);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(error.doc)));
                }
            });
        }
        // Only warnings can be ignored; every other level gets no ignore button.
        if (level == BehaviourItem.Level.WARNING) {
            button(root, "忽略", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the error in the store under the id given to show, then closes the
                    // dialog without a state check.
                    BehaviourStoreProvider.getStore().dismissError(id);
                    dismissAllowingStateLoss();
                }
            });
        }
        // Runs on every view creation, so a rebuilt view reports the detail again.
        BehaviourReporter.reportErrorDetail(error.type.value, error.module.label, error.code);
        return root;
    }

    /**
     * Appends to the root in call order, so the rows appear in the order of the calls above.
     */
    private void text(LinearLayout root, String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        root.addView(view);
    }

    private void button(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
