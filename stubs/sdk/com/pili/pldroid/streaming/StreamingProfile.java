// Stand-in for the PLDroid camera streaming SDK (not served by any registry): the stream settings.
package com.pili.pldroid.streaming;

import org.json.JSONObject;

public class StreamingProfile {

    public void setStream(Stream stream) {
    }

    /** A stream as the server describes it in JSON. */
    public static class Stream {
        /**
         * The JSON is dropped here; the real Stream reads its fields.
         */
        public Stream(JSONObject json) {
        }
    }
}
