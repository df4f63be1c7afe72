// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): parameters, headers and body of one request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    HttpEntity bodyEntity;

    /** Sent on the URL, for GET and POST alike. */
    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /** A form field: a POST without file parts sends these in its body, form-encoded. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** A file part: the body is sent as multipart/form-data. */
    public void addBodyParameter(String key, File file) {
        fileParams.put(key, file);
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /** Sent as the whole request body, in place of any file parts. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }
}
