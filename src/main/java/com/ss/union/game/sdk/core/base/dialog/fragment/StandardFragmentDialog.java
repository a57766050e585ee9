/*
 * The static show stores the builder on a new instance and shows it through the top activity's
 * fragment manager. It does nothing when there is no top activity. onCreateDialog then reads the
 * title, message and button text from that builder into an AlertDialog.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.ss.union.game.sdk.core.common.dialog.builder.DialogBuilder;

import core.util.ActivityLifecycleHelper;

/**
 * A title, a message and one button that closes it, over the top activity.
 */
public class StandardFragmentDialog extends DialogFragment {

    private DialogBuilder builder;

    /**
     * info is accepted but not read here.
     */
    public static void show(DialogBuilder builder, Object info) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        if (activity == null) {
            return;
        }
        StandardFragmentDialog dialog = new StandardFragmentDialog();
        dialog.builder = builder;
        dialog.show(activity.getFragmentManager(), "StandardFragmentDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null click listener still closes the dialog, because an AlertDialog button dismisses
        // it after running any listener.
        return new AlertDialog.Builder(getActivity())
                .setTitle(builder.getTitle())
                .setMessage(builder.getMessage())
                .setPositiveButton(builder.getPositiveButton(), null)
                .create();
    }
}
