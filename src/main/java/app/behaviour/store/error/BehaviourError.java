/*
 * Builds diagnostic error descriptors in debug mode and memoizes them. Nested factory classes fix
 * the error type and module, then pass the caller's code and texts into createCached; create is
 * the shorthand with empty solution and doc. createCached fills any missing detail, solution or
 * doc from RegularConfig rules and falls back to fixed Chinese defaults. It reports codes without
 * a specific rule through BehaviourReporter and caches the result by type, module, code and
 * detail. Outside debug mode every factory returns null, which BehaviourStore.addError and
 * addErrorDetail ignore.
 */
package app.behaviour.store.error;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.behaviour.regular.RegularConfig;
import app.debug.behaviour.report.BehaviourReporter;
import app.debug.DebugConfig;
import app.env.EngineChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviourError {

    /**
     * Factories for the INIT module. The plain variants pass an empty detail and solution, so a
     * rule lookup always runs; the With variants trigger a lookup only when the caller leaves
     * detail or solution empty.
     */
    public static class InitErrors {

        public static BehaviourError apiInit(String code) {
            return create(ErrorType.API,
                    ErrorModule.INIT, code, "");
        }

        public static BehaviourError apiInitWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.API,
                ErrorModule.INIT, code, detail, solution, doc);
        }

        public static BehaviourError moduleInit(String code) {
            return create(ErrorType.MODULE,
                    ErrorModule.INIT, code, "");
        }
        public static BehaviourError moduleInitWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.MODULE,
                ErrorModule.INIT, code, detail, solution, doc);
        }

        public static BehaviourError behaviorInit(String code) {
            return create(ErrorType.BEHAVIOR,
                    ErrorModule.INIT, code, "");
        }
        public static BehaviourError behaviorInitWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.BEHAVIOR,
                    ErrorModule.INIT, code, detail, solution, doc);
        }

        public static BehaviourError paramInit(String code) {
            return create(ErrorType.PARAM,
                    ErrorModule.INIT, code, "");
        }
        public static BehaviourError paramInitWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.PARAM,
                    ErrorModule.INIT, code, detail, solution, doc);
        }

        public static BehaviourError configInit(String code) {
            return create(ErrorType.CONFIGURATION,
                    ErrorModule.INIT, code, "");
        }

        public static BehaviourError configInitWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.CONFIGURATION,
                    ErrorModule.INIT, code, detail, solution, doc);
        }
    }

    public static class AdErrors {

        /**
         * Joins code and detail with an underscore, then maps a few known combinations to fixed
         * codes with an empty solution, which forces a rule lookup. Example: code "402" and detail
         * "no watch ad" give "402_no watch ad", mapped to "3002001". createCached then looks up
         * rules under that code and keeps the joined text as detail. Unmatched pairs keep the
         * caller's code and solution.
         */
        public static BehaviourError apiAd(String code, String detail, String solution, String doc) {
            String errorType = code + "_" + detail;
            String mappedCode;
            String mappedSolution;
            if ( "402_close and no reward".equals(errorType) || "402_no watch ad".equals(errorType) ) {
                mappedCode = "3002001";
                mappedSolution = "";
            } else if (errorType.contains("20005") || errorType.contains("20001") || errorType.contains("暂无广告可用")) {
                // Substring checks: any code or detail that contains either number or the Chinese
                // phrase matches here. The exact-equality test above is tried first.
                mappedCode = "3002002";
                mappedSolution = "";
            } else if ("403_AdType is invalid".equals(errorType)) {
                mappedCode = "3002003";
                mappedSolution = "";
            } else if ("100_不是国内IP".equals(errorType)) {
                mappedCode = "3002004";
                mappedSolution = "";
            } else if ("-4_资源加载中，请稍后重试".equals(errorType)) {
                mappedCode = "3002005";
                mappedSolution = "";
            } else {
                mappedCode = code;
                mappedSolution = solution;
            }
            return createCached(ErrorType.API,
                    ErrorModule.AD, mappedCode, errorType, mappedSolution, doc);
        }

        public static BehaviourError moduleAd(String code) {
            return create(ErrorType.MODULE,
                    ErrorModule.AD, code, "");
        }

        public static BehaviourError moduleAdWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.MODULE,
                    ErrorModule.AD, code, detail, solution, doc);
        }

        public static BehaviourError paramAd(String code) {
            return create(ErrorType.PARAM,
                    ErrorModule.AD, code, "");
        }

        public static BehaviourError paramAdWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.PARAM,
                    ErrorModule.AD, code, detail, solution, doc);
        }

        public static BehaviourError behaviorAd(String code) {
            return create(ErrorType.BEHAVIOR,
                    ErrorModule.AD, code, "");
        }

        public static BehaviourError behaviorAdWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.BEHAVIOR,
                    ErrorModule.AD, code, detail, solution, doc);
        }


        public static BehaviourError configAdWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.CONFIGURATION,
                    ErrorModule.AD, code, detail, solution, doc);
        }
    }

    /**
     * Same factory shape as the other groups, bound to the NO_ACCOUNT_PAY module.
     */
    public static class NoAccountErrors {

        public static BehaviourError apiNoAccount(String code) {
            return create(ErrorType.API,
                    ErrorModule.NO_ACCOUNT_PAY, code, "");
        }

        public static BehaviourError apiNoAccountWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.API,
                    ErrorModule.NO_ACCOUNT_PAY, code, detail, solution, doc);
        }

        public static BehaviourError moduleNoAccount(String code) {
            return create(ErrorType.MODULE,
                    ErrorModule.NO_ACCOUNT_PAY, code, "");
        }

        public static BehaviourError moduleNoAccountWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.MODULE,
                    ErrorModule.NO_ACCOUNT_PAY, code, detail, solution, doc);
        }

        public static BehaviourError paramNoAccount(String code) {
            return create(ErrorType.PARAM,
                    ErrorModule.NO_ACCOUNT_PAY, code, "");
        }

        public static BehaviourError paramNoAccountWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.PARAM,
                    ErrorModule.NO_ACCOUNT_PAY, code, detail, solution, doc);
        }

        public static BehaviourError behaviorNoAccount(String code) {
            return create(ErrorType.BEHAVIOR,
                    ErrorModule.NO_ACCOUNT_PAY, code, "");
        }

        public static BehaviourError behaviorNoAccountWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.BEHAVIOR,
                    ErrorModule.NO_ACCOUNT_PAY, code, detail, solution, doc);
        }

        public static BehaviourError configNoAccountWith(String code, String detail, String solution, String doc) {
            return createCached(ErrorType.CONFIGURATION,
                    ErrorModule.NO_ACCOUNT_PAY, code, detail, solution, doc);
        }
    }

    private static final String KEY_ERROR = "error";
    private static final String KEY_GUIDE = "guide";
    private static final String KEY_GUIDE_UNITY = "guide_unity";
    private static final String KEY_BLOCK = "block";
    private static final String KEY_DOC = "doc";
    private static final String KEY_DEFAULT = "default";

    /**
     * Shared by all factories and never pruned; the class lock guards it because create and
     * createCached are static synchronized.
     */
    private static Map<String, BehaviourError> cache = new HashMap<>();

    public static synchronized BehaviourError create(ErrorType type, ErrorModule module, String code, String detail) {
        return createCached(type, module, code, detail, "", "");
    }

    @Nullable
    public static synchronized BehaviourError createCached(ErrorType type, ErrorModule module, String code, String detail, String solution, String guide) {
        if (!DebugConfig.BehaviourConstants.isDebug()) {
            return null;
        }
        // The fields are concatenated with no separator, e.g. the type value, the label 广告, code
        // "500" and detail "x" join into one string. The detail used is the caller's text, taken
        // before any rule lookup.
        String key = type.value + module.label + code + detail;
        BehaviourError error = cache.get(key);
        // A hit returns the earlier instance as it is. Rule updates fetched later therefore do not
        // change it, and the not-found report is sent only once per key.
        if (error != null) {
            return error;
        }

        // 上报时使用调用方传入的原始描述
        String rawDetail = detail;
        boolean reportNotFound = false;
        // When both detail and solution are supplied, no lookup runs and guide is kept as passed.
        if (TextUtils.isEmpty(detail) || TextUtils.isEmpty(solution)) {
            JSONObject regular = RegularConfig.findRegular(type.value, module.label, code);
            if (regular != null) {
                detail = pickDetail(regular, detail);
                solution = pickSolution(regular, solution);
                guide = pickDoc(regular, guide);
            } else {
                // The second try uses the code joined with the detail, e.g. code "500" and detail
                // "timeout" look up "500_timeout"; an empty detail yields "500_".
                regular = RegularConfig.findRegular(type.value, module.label, code + "_" + detail);
                if (regular != null) {
                    detail = pickDetail(regular, detail);
                    solution = pickSolution(regular, solution);
                    guide = pickDoc(regular, guide);
                } else {
                    // The last try is the module's "default" entry; reaching this branch marks the
                    // error as not found even when that entry exists.
                    regular = RegularConfig.findRegular(type.value, module.label, KEY_DEFAULT);
                    if (regular != null) {
                        detail = pickDetail(regular, detail);
                        solution = pickSolution(regular, solution);
                        guide = pickDoc(regular, guide);
                    } else {
                        // With no rule at all, the caller-supplied detail, solution and guide are
                        // discarded too, so the fixed defaults below apply; the report still
                        // carries the original detail.
                        detail = "";
                        solution = "";
                        guide = "";
                    }
                    reportNotFound = true;
                }
            }
        }
        // These defaults apply on every path, including empty supplied values and rule entries
        // that lack an error or guide key.
        if (TextUtils.isEmpty(detail)) {
            detail = "未收录错误";
        }
        if (TextUtils.isEmpty(solution)) {
            solution = "请将错误信息提供给我们";
        }
        if (reportNotFound) {
            BehaviourReporter.reportErrorNotFound(type.value, module.label, code, rawDetail);
        }
        error = new BehaviourError(type, module, code, detail, solution, guide, reportNotFound);
        cache.put(key, error);
        return error;
    }

    /**
     * Caller text wins; the rule's "error" value is used only for an empty or null detail.
     */
    private static String pickDetail(JSONObject j, String detail) {
        if (TextUtils.isEmpty(detail)) {
            detail = j.optString(KEY_ERROR, "");
        }
        return detail;
    }

    /**
     * For Unity projects the "guide_unity" value is tried first. If it is absent or empty, the
     * generic "guide" value is used, so a rule with only "guide" still gives Unity callers a
     * solution.
     */
    private static String pickSolution(JSONObject j, String solution) {
        if (TextUtils.isEmpty(solution)) {
            if (EngineChecker.isUnity()) {
                solution = j.optString(KEY_GUIDE_UNITY, "");
            }
            if (TextUtils.isEmpty(solution)) {
                solution = j.optString(KEY_GUIDE, "");
            }
        }
        return solution;
    }

    private static String pickDoc(JSONObject j, String guide) {
        if (TextUtils.isEmpty(guide)) {
            guide = j.optString(KEY_DOC, "");
        }
        return guide;
    }

    public final String code;
    public final ErrorModule module;
    /**
     * detail, solution and doc are not final, so changing them alters the cached instance that
     * every later caller receives.
     */
    public String detail;
    public String solution;
    public String doc;
    public final ErrorType type;
    /**
     * True when no rule matched either the code or the code joined with the detail, including when
     * the default entry supplied the text.
     */
    public final boolean notFound;


    private BehaviourError(ErrorType type, ErrorModule module, String code, String detail, String solution, String doc, boolean notFound) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.doc = doc;
        this.notFound = notFound;
    }

    /**
     * Any failure while filling is swallowed, so the returned object may hold only the fields set
     * before it.
     */
    public JSONObject toJson() {
        JSONObject j = new JSONObject();
        try {
            j.put("type", type.value);
            j.put("typeDesc", type.desc);
            j.put("module", module.label);
            j.put("code", code);
            j.put("detail", detail);
            j.put("solution", solution);
            j.put("doc", doc);
        } catch(Throwable t) {}
        return j;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BehaviourCheckError{");
        sb.append("type='").append(type).append('\'');
        sb.append(", module='").append(module).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", detail='").append(detail).append('\'');
        sb.append(", solution='").append(solution).append('\'');
        sb.append(", doc='").append(doc).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Nullable
    public SpannableStringBuilder toSpannable() {
        return null;
    }
}
