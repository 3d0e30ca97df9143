package com.selravio;

import org.json.JSONObject;

/**
 * Receives the JSON reply of Webservices.getData.
 */
public interface OnTaskCompleted {

    void onSuccessWebservice(JSONObject json, String action);
}
