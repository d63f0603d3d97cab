package com.drateria.parLoans;

/**
 * AppTest starts its MockWebServer on this URL's port, 8080.
 */
public class AppConfig {
    /** The API server; the stand-in in stubs/server listens here. */
    public static final String BASE_URL = "http://localhost:8080/";
}
