/*
 * Sends an HTTP GET through Volley as soon as it is constructed and delivers either a raw string
 * or a JSONObject to an HttpListener. The constructor appends the params map to the URL as a query
 * string. sendRequest then builds the request type chosen by typeData and hands it to the
 * superclass to dispatch. When isShowDialog is set, a dialog is shown while the request is built
 * and closed in whichever callback fires, success or error.
 */
package com.obrera.worldcup.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpGet extends HttpRequest {

    /**
     * Values for typeData, which sendRequest uses to choose between a StringRequest and a
     * JsonObjectRequest.
     */
    public static final int TYPE_STRING = 0;
    public static final int TYPE_JSON_OBJECT = 1;

    private int typeData;


    /**
     * params and typeData are assigned before getUrl and sendRequest because both read them. url
     * is overwritten with the query-string form before the request is built, and no separate send
     * call is needed.
     */
    public HttpGet(Context context, String url, int typeData, Map<String, String> params, boolean isShowDialog, HttpListener httpListener) {
        super(context, Request.Method.GET, url, isShowDialog, httpListener);
        this.params = params;
        this.typeData = typeData;
        this.url = getUrl(url,this.params);
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        // Any other typeData value builds no request here, but super.sendRequest is still called.
        switch (typeData) {
            case TYPE_STRING:
                request = getStringRequest();
                break;
            case TYPE_JSON_OBJECT:
                request = getJsonObject();
                break;

            default:
                break;
        }
        super.sendRequest();
    }

    private Request getJsonObject() {
        if (isShowDialog) {
            showDialog();
        }
        // The JSON callbacks notify the listener before closing the dialog, while the string
        // callbacks close it first.
        Response.Listener<JSONObject> successRespone = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                httpListener.onHttpRespones(response);
                if(isShowDialog){
                    closeDialog();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                httpListener.onHttpError(error);
                if(isShowDialog){
                    closeDialog();
                }
            }
        };

        JsonObjectRequest jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(requestMethod, url, null, successRespone, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        return jsonObjectRequest;
    }

    private Request getStringRequest(){
        if(isShowDialog){
            showDialog();
        }

        Response.Listener successResponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(isShowDialog){
                    closeDialog();
                }
                httpListener.onHttpRespones(response);
            }
        };

        Response.ErrorListener errorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isShowDialog){
                    closeDialog();
                }
                httpListener.onHttpError(error);
            }
        };

        StringRequest request = new StringRequest(requestMethod, url, successResponse, errorResponse){
            @Override
            protected Map<String , String> getParams() throws AuthFailureError {
                return  params;
            }
        };
        return request;
    }
    /**
     * Example: url "u" with {a=1, b=2} gives "u?a=1&b=2", order following the map's iterator. Keys
     * and values are URL-encoded. A null map returns url unchanged.
     */
    protected String getUrl(String url, Map<String,String> params){
        if(params == null ){
            return url;
        }
        Iterator<Map.Entry<String,String>> iterator = params.entrySet().iterator();
        String newUrl = url;
        int position = 1;
        while (iterator.hasNext()){
            Map.Entry<String,String> entry = iterator.next();
            if(position == 1){
                newUrl += "?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
            }else{
                newUrl += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
            }
            // Removing each entry empties the caller's map, which is the same object as
            // this.params, so getParams later returns an empty map.
            iterator.remove();
            position++;
        }
        return newUrl;
    }

}
