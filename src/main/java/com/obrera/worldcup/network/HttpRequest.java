/*
 * Holds the settings shared by the app's HTTP requests and the steps that every request takes. A
 * subclass builds request from these fields, then calls sendRequest to queue it on
 * ControllerRequest's shared queue; showDialog and closeDialog bracket the request when
 * isShowDialog is set.
 */
package com.obrera.worldcup.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;

import java.util.Map;

/**
 * Base of the app's requests: holds what a subclass builds into request, and sends it on the
 * app's Volley queue.
 */
public class HttpRequest {

    protected Context context;
    protected int requestMethod;
    protected String url;
    protected Map<String, String> params;
    protected boolean isShowDialog;
    protected HttpListener httpListener;
    /**
     * Must be assigned by the subclass before sendRequest, which adds it to the queue as is.
     */
    protected Request request;
    private ProgressDialog progressDialog;

    public HttpRequest(Context context, int requestMethod, String url, boolean isShowDialog, HttpListener httpListener) {
        this.context = context;
        this.requestMethod = requestMethod;
        this.url = url;
        this.isShowDialog = isShowDialog;
        this.httpListener = httpListener;
    }

    protected void sendRequest() {
        // Depends on ControllerRequest being the running Application, since getInstance returns
        // the instance recorded in its onCreate.
        ControllerRequest.getInstance().getRequestQueue().add(request);
    }

    protected void showDialog() {
        // Needs a context that can host a dialog, such as an Activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays up until closeDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void closeDialog() {
        // Safe to call when no dialog was ever shown or it was already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
