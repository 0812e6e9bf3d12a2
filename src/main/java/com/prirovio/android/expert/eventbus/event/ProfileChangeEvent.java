/*
 * Collects changed profile fields as string key-value pairs, built by chaining put calls with the
 * KEY_ constants as keys.
 */
package com.prirovio.android.expert.eventbus.event;

import java.util.HashMap;
import java.util.Map;

public class ProfileChangeEvent {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_GENDER = "gender";
    /**
     * A repeated key overwrites the earlier value, and get returns null for a key never put.
     * getNameValuePairs returns this same map, so edits made through it change the event.
     */
    private Map<String, String> nameValuePairs = new HashMap<>();

    public ProfileChangeEvent put(String key, String value) {
        nameValuePairs.put(key, value);
        return this;
    }

    public String get(String key) {
        return nameValuePairs.get(key);
    }

    public Map<String, String> getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(Map<String, String> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }
}
