/*
 * Stand-in for okhttputils' PostFormBuilder: a form, multipart once a file is added.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Map<String, File>> files = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        Map<String, File> one = new LinkedHashMap<>();
        one.put(filename, file);
        return addFiles(name, one);
    }

    public PostFormBuilder addFiles(String name, Map<String, File> filesByName) {
        Map<String, File> all = files.get(name);
        if (all == null) {
            files.put(name, all = new LinkedHashMap<>());
        }
        all.putAll(filesByName);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            // Every file part goes out as application/octet-stream in this stub, whatever its
            // filename; okhttputils guesses each part's type from the file name and falls back to
            // that type only when it finds none.
            MediaType stream = MediaType.parse("application/octet-stream");
            for (Map.Entry<String, Map<String, File>> e : files.entrySet()) {
                for (Map.Entry<String, File> f : e.getValue().entrySet()) {
                    multipart.addFormDataPart(e.getKey(), f.getKey(), RequestBody.create(stream, f.getValue()));
                }
            }
            body = multipart.build();
        }
        return new RequestCall(url, body);
    }
}
