package com.mellavo.interlinking.utils;

/**
 * Script loaded into a video page once it has finished loading: when the page's player goes
 * fullscreen (the standard or the WebKit fullscreen event, or a video element entering its own
 * fullscreen) it calls onClick.fullscreen(), the object the video screens add to their WebView.
 */
public class TagUtils {

    private static final String FULLSCREEN_JS = "javascript:(function(){"
            + "if(window.__ymFullscreenHooked){return;}"
            + "window.__ymFullscreenHooked=true;"
            + "function notify(){if(window.onClick&&window.onClick.fullscreen){window.onClick.fullscreen();}}"
            + "function changed(){if(document.fullscreenElement||document.webkitFullscreenElement){notify();}}"
            + "document.addEventListener('fullscreenchange',changed,false);"
            + "document.addEventListener('webkitfullscreenchange',changed,false);"
            + "var videos=document.getElementsByTagName('video');"
            + "for(var i=0;i<videos.length;i++){videos[i].addEventListener('webkitbeginfullscreen',notify,false);}"
            + "})();";

    /** The script for the page at url; pages that are not http(s) get a script that does nothing. */
    public static String getJs(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return "javascript:void(0);";
        }
        return FULLSCREEN_JS;
    }
}
