/*
 * Fixed key-event descriptions for the emulated box's remote control, one JSON string per button,
 * ready to be passed as-is. In each string keyCode and which carry the same number, and ctrlKey is
 * always false. Buttons that share a number are told apart only by their altKey or shiftKey flag,
 * so the whole string, not just the number, identifies the button. Changing one field can make two
 * buttons identical.
 */
package com.telvovia.stbemu.core.stb.mag.api;

/**
 * The box's remote keys as the page receives them: each action name (BTN_OK ...) is the key
 * event handed to window.stb_injector.fireEvent, as JSON {keyCode, which, altKey, shiftKey,
 * ctrlKey}. Some keys come with alt or shift held.
 */
public interface IMagKeyCodes {
    /**
     * The strings are literal JSON text with escaped quotes; any edit must keep them valid JSON
     * with all five fields.
     */
    String BTN_OK = "{\"keyCode\":13,\"which\":13,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_BACK = "{\"keyCode\":8,\"which\":8,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_EXIT = "{\"keyCode\":27,\"which\":27,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_UP = "{\"keyCode\":38,\"which\":38,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_DOWN = "{\"keyCode\":40,\"which\":40,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_LEFT = "{\"keyCode\":37,\"which\":37,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_RIGHT = "{\"keyCode\":39,\"which\":39,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * BTN_VIDEO_PREVIOUS reuses this keyCode with altKey true, so the modifier flag decides which
     * button the page sees.
     */
    String BTN_PG_UP = "{\"keyCode\":33,\"which\":33,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * BTN_VIDEO_NEXT reuses this keyCode with altKey true.
     */
    String BTN_PG_DOWN = "{\"keyCode\":34,\"which\":34,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * Same keyCode as BTN_CHANNEL_MINUS; the plain key means plus, and the shifted form on the
     * next line means minus.
     */
    String BTN_CHANNEL_PLUS = "{\"keyCode\":9,\"which\":9,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_CHANNEL_MINUS = "{\"keyCode\":9,\"which\":9,\"altKey\":false,\"shiftKey\":true,\"ctrlKey\":false}";
    String BTN_MENU = "{\"keyCode\":122,\"which\":122,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_REFRESH = "{\"keyCode\":116,\"which\":116,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_RED = "{\"keyCode\":112,\"which\":112,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_GREEN = "{\"keyCode\":113,\"which\":113,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_YELLOW = "{\"keyCode\":114,\"which\":114,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_BLUE = "{\"keyCode\":115,\"which\":115,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VOLUME_UP = "{\"keyCode\":107,\"which\":107,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VOLUME_DOWN = "{\"keyCode\":109,\"which\":109,\"altKey\":false,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * From here to BTN_FAV every key has altKey true, and several of their numbers also appear
     * among the unmodified keys.
     */
    String BTN_MUTE = "{\"keyCode\":192,\"which\":192,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_PLAY_PAUSE = "{\"keyCode\":82,\"which\":82,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_STOP = "{\"keyCode\":83,\"which\":83,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_REWIND = "{\"keyCode\":66,\"which\":66,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_FORWARD = "{\"keyCode\":70,\"which\":70,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_NEXT = "{\"keyCode\":34,\"which\":34,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_VIDEO_PREVIOUS = "{\"keyCode\":33,\"which\":33,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_INFO = "{\"keyCode\":89,\"which\":89,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_EPG = "{\"keyCode\":119,\"which\":119,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_TV = "{\"keyCode\":121,\"which\":121,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_APP = "{\"keyCode\":123,\"which\":123,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * Shares its keyCode with BTN_ASPECT_RATIO; the alt form is this button and the shift form is
     * the aspect-ratio one.
     */
    String BTN_FRAME = "{\"keyCode\":117,\"which\":117,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_SETUP = "{\"keyCode\":120,\"which\":120,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    String BTN_FAV = "{\"keyCode\":218,\"which\":218,\"altKey\":true,\"shiftKey\":false,\"ctrlKey\":false}";
    /**
     * The only key besides BTN_CHANNEL_MINUS sent with shiftKey true.
     */
    String BTN_ASPECT_RATIO = "{\"keyCode\":117,\"which\":117,\"altKey\":false,\"shiftKey\":true,\"ctrlKey\":false}";
}
