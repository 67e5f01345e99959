package com.telvovia.stbemu.activities;

/** Whether the main screen is in picture-in-picture; the observer hears each change. */
public final class PipState {

    public interface Observer {
        void onChanged(boolean inPictureInPicture);
    }

    public static final PipState current = new PipState();

    public volatile boolean inPictureInPicture;
    public Observer observer = inPip -> inPictureInPicture = inPip;
}
