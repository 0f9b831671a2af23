/*
 * Collects string parameters and file parts in two maps keyed by field name. MAC lookup and
 * signing are left to subclasses such as SignedRequest, whose sign() reads the files map.
 */
package com.baidu.translate.ocr.f;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class RequestParams {
    private Map params;
    protected Map files;

    public RequestParams() {
    	params = new HashMap();
        files = new HashMap();
    }

    public final void putFile(String fieldName, File file, String contentType) {
        // An empty field name is skipped silently and a repeated name replaces the earlier part;
        // putParam follows the same rules for parameters.
        if (!TextUtils.isEmpty(fieldName)) {
            FilePart part = new FilePart(file, contentType, file.getName());
            this.files.put(fieldName, part);
        }
    }

    public final Map getParams() {
        return this.params;
    }

    public final Map getFiles() {
        return this.files;
    }

    public final void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
        	params.put(key, value);
        }
    }

    public abstract String getMacAddress();

    public abstract void sign();
    
}
