package com.selravio;

import org.json.JSONObject;

/**
 * Receives the JSON reply of Webservices.getData, or learns that there is none.
 */
public interface OnTaskCompleted {

    void onSuccessWebservice(JSONObject json, String action);

    /** The request failed, or its reply was not a JSON object. */
    void onFailureWebservice(String action);
}
