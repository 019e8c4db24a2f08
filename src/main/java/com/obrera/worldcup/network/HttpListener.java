/*
 * A pair of callbacks for a request: onHttpRespones receives the response of type T and
 * onHttpError the Volley error.
 */
package com.obrera.worldcup.network;

import com.android.volley.VolleyError;

public interface HttpListener<T> {

    void onHttpRespones(T respone);

    void onHttpError(VolleyError error);
}
