// Stand-in for the unserved OkHttp helper library (com.ansen.http): settings of HTTPCaller.
package com.ansen.http.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    private boolean debug;
    private boolean agent = true;
    private String tagName = "HTTPCaller";
    private final Map<String, String> commonField = new LinkedHashMap<>();

    /** true logs every request and its outcome. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** true lets requests go through the system proxy; false connects directly. */
    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    /** Log tag of the debug output. */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /** A field sent with every request, as a query parameter. */
    public void addCommonField(String key, String value) {
        commonField.put(key, value);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAgent() {
        return agent;
    }

    public String getTagName() {
        return tagName;
    }

    public Map<String, String> getCommonField() {
        return commonField;
    }
}
