package com.obrera.worldcup.modelmanager;

import com.android.volley.VolleyError;

/**
 * Answer of a ModelManager call: the server's response, or the network error.
 */
public interface ModelManagerListener<T> {

    /**
     * Gets the response as parsed for the call: a JSONObject, or a String for the feed.
     */
    void onSuccess(T object);

    /**
     * Gets Volley's error for the request.
     */
    void onError(VolleyError error);
}
