/*
 * Turns one recognizer JSON event into a result object. parse reads the kind, the error code and
 * the list of texts, and the query methods compare the kind with two fixed strings. Malformed JSON
 * is logged rather than thrown, so callers always get an object back.
 */
package com.minerio.xiroruilib.recognize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognizer event's JSON: result kind, recognized texts and error code.
 */
public class RecognizeResult {
    private static final String FINAL_RESULT = "final_result";
    private static final String PARTIAL_RESULT = "partial_result";

    private String resultType;
    /**
     * Starts as an empty array, so getResults never returns null when the JSON has no text array
     * or fails to parse.
     */
    private String[] results = new String[0];
    private int error;

    public static RecognizeResult parse(String json) {
        RecognizeResult result = new RecognizeResult();
        try {
            JSONObject object = new JSONObject(json);
            result.resultType = object.optString("result_type");
            result.error = object.optInt("error");
            JSONArray array = object.optJSONArray("results_recognition");
            if (array != null) {
                result.results = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    result.results[i] = array.getString(i);
                }
            }
        } catch (JSONException e) {
            // A failure keeps whatever fields were already set. When the JSON itself is invalid,
            // nothing was set, so resultType stays null and both kind checks return false.
            e.printStackTrace();
        }
        return result;
    }

    public boolean isFinalResult() {
        return FINAL_RESULT.equals(resultType);
    }

    public boolean isPartialResult() {
        return PARTIAL_RESULT.equals(resultType);
    }

    public String[] getResults() {
        return results;
    }

    public boolean hasError() {
        // Any non-zero code counts as an error. optInt gives 0 when the key is absent, so a
        // missing code means no error.
        return error != 0;
    }

    public int getError() {
        return error;
    }
}
