/*
 * Sends detection-tool analytics events, all under one event tag. Each method builds a fresh map
 * whose action key carries the host app's package name. It adds any error type, business, code or
 * message it is given, and passes the map to EventReporter.onEvent.
 */
package app.debug.behaviour.report;

import app.base.game.sdk.lib.core.service.event.EventReporter;

import core.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class BehaviourReporter {

    /**
     * Every event here shares this tag; the first map key tells the actions apart.
     */
    private static final String EVENT_TAG = "v_sdk_detectiontool";

    /**
     * 展示悬浮窗
     */
    public static void reportWindowShow() {
        // BehaviourChecker calls this once the float view first appears.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_window_show", basePackageName);
        EventReporter.onEvent(EVENT_TAG, report);
    }

    /**
     * 点击详情
     */
    public static void reportErrorDetail(String errType, String business, String errCode) {
        // The three error fields are stored as given, including null values, which HashMap
        // accepts.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_err_detail_show", basePackageName);
        report.put("detection_err_type", errType);
        report.put("detection_err_business", business);
        report.put("detection_err_code", errCode);
        EventReporter.onEvent(EVENT_TAG, report);
    }

    /**
     * 点击不存在
     */
    public static void reportErrorNotFound(String errType, String business, String errCode, String errMsg) {
        // Same fields as reportErrorDetail plus the error message, under a different action key.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_err_not_found", basePackageName);
        report.put("detection_err_type", errType);
        report.put("detection_err_business", business);
        report.put("detection_err_code", errCode);
        report.put("detection_err_msg", errMsg);
        EventReporter.onEvent(EVENT_TAG, report);
    }

    /**
     * 错误列表弹窗
     */
    public static void reportErrorList() {
        // Carries only the action key and the package name, with no error details.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_err_list_show", basePackageName);
        EventReporter.onEvent(EVENT_TAG, report);
    }

    /**
     * 点击文档
     */
    public static void reportGuideClick(String errType, String business, String errCode) {
        // Same error fields as reportErrorDetail; only the action key differs.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_guide_url_click", basePackageName);
        report.put("detection_err_type", errType);
        report.put("detection_err_business", business);
        report.put("detection_err_code", errCode);
        EventReporter.onEvent(EVENT_TAG, report);
    }

    public static void exportLog() {
        // Records a log export with only the package name.
        Map<String, String> report = new HashMap<>();
        String basePackageName = ContextHolder.getContext().getPackageName();
        report.put("detection_export_log", basePackageName);
        EventReporter.onEvent(EVENT_TAG, report);
    }
}
