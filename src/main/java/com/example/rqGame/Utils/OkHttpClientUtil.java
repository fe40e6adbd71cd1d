package com.example.rqGame.Utils;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that the game API's requests go through. It is made at init.
 */
public class OkHttpClientUtil {
    private static OkHttpClient client;

    public static void createOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static OkHttpClient genericClient() {
        return client;
    }
}
