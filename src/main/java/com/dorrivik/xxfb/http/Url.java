package com.dorrivik.xxfb.http;

/**
 * Server addresses. The server is a setting: system property "xxfb.server", by default the
 * replacement server on this machine.
 */
public class Url {

    public static final String HOST = System.getProperty("xxfb.server", "http://127.0.0.1:8808");

    public static final String THE_SERVER_URL = HOST + "/api";
    public static final String THE_SERVER_UPLOADIMAGE = HOST + "/upload";

    public static final String PTGZ = HOST + "/page/ptgz";
    public static final String ABOUTUS = HOST + "/page/aboutus";
    public static final String AGREEMENT = HOST + "/page/agreement";
    public static final String SHARETIEURL = HOST + "/page/tie";
    public static final String SHAREGOODSURL = HOST + "/page/goods";
}
