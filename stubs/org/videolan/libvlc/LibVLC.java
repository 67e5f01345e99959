package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stands in for libVLC's LibVLC instance: records the options and user agent it is given. */
public class LibVLC {

    public final List<String> options;
    public String userAgentName;
    public String userAgentHttp;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void setUserAgent(String name, String http) {
        userAgentName = name;
        userAgentHttp = http;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
