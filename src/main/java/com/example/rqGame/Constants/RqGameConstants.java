/*
 * Holds the two shared-preferences file names and the API base path, which init builds by
 * appending /api/v1 to the gate URL.
 */
package com.example.rqGame.Constants;

public class RqGameConstants {
    public static final String TAG = "RqGameConstants";
    private static String PATH;

    public static String SP_LOCAL_DATA = "spLocalData";
    public static String SP_EVENT_API_DATA = "spEventApiData";

    public static void init(String url) {
        PATH = url + "/api/v1";
    }

    public static String apiPath() {
        return PATH;
    }
}
