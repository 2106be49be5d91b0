package com.welrorio.context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tags sent with the next captured events, until cleared.
 */
public class Context {

    private final Map<String, String> tags = new LinkedHashMap<>();

    public synchronized void addTag(String name, String value) {
        tags.put(name, value);
    }

    public synchronized Map<String, String> getTags() {
        return new LinkedHashMap<>(tags);
    }

    public synchronized void clear() {
        tags.clear();
    }
}
