package com.ss.union.game.sdk.core.debug.detect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of a detection result, filled from a JSON object by parse and written back by toJson
 * under the same keys. The integer in "successful" maps to Status, and the errors list exists only
 * when the JSON carried a non-empty "errors" array.
 */
public class DetectItem {

    private static final String KEY_KEY = "key";
    private static final String KEY_NAME = "name";
    private static final String KEY_SUCCESSFUL = "successful";
    private static final String KEY_ERRORS = "errors";

    public String key;
    public String name;
    private Status status = Status.UN_DETECTION;
    private List<String> errors;

    public enum Status {

        /**
         * These ints are the wire form of the "successful" field, read in parse and written in
         * toJson.
         */
        UN_DETECTION(0), PASS(1), FAIL(2);

        final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value other than 1 or 2 yields UN_DETECTION, including the 0 that optInt returns for
         * a missing field.
         */
        public static Status fromValue(int value){

            switch (value){
                case 1:
                    return PASS;
                case 2:
                    return FAIL;
                default:
                    return UN_DETECTION;
            }
        }
    }

    DetectItem() {
    }

    public Status getStatus() {
        return status;
    }


    /**
     * Expects a JSON object string. Malformed input is printed and leaves whatever fields were
     * already set.
     */
    void parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            this.key = json.optString(KEY_KEY);
            this.name = json.optString(KEY_NAME);
            this.status = Status.fromValue(json.optInt(KEY_SUCCESSFUL));
            JSONArray errorsArr = json.optJSONArray(KEY_ERRORS);
            // Leaves errors null for a missing or empty array, so callers of getErrors must check
            // for null.
            if (errorsArr == null || errorsArr.length() == 0) {
                return;
            }
            errors = new ArrayList<>();
            for (int i = 0; i < errorsArr.length(); i++) {
                String error = errorsArr.optString(i);
                errors.add(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getErrors() {
        return errors;
    }



    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.putOpt(KEY_KEY, key);
            json.putOpt(KEY_NAME, name);
            json.putOpt(KEY_SUCCESSFUL, getStatus().getValue());
            // Matches parse: a null or empty list writes no "errors" key at all, so a round trip
            // keeps errors null.
            if(errors == null || errors.size() == 0){
                return json;
            }
            JSONArray errorArray = new JSONArray();
            for(String error : errors){
                errorArray.put(error);
            }
            json.putOpt(KEY_ERRORS, errorArray);
            return json;
        } catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }
}
