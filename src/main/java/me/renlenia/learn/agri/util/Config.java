package me.renlenia.learn.agri.util;

/**
 * Server addresses, read from system properties at each call so that a run or a test can point
 * them at its own server; the defaults point at this machine.
 */
public final class Config {
    public static final Config instance = new Config();

    private Config() {
    }

    public final String getBaseUrl() {
        return System.getProperty("agri.baseUrl", "http://localhost:8080/api/");
    }

    public final String getImageBaseUrl() {
        return System.getProperty("agri.imageBaseUrl", "http://localhost:8080/images/");
    }

    public final String getAdminImageBaseUrl() {
        return System.getProperty("agri.adminImageBaseUrl", "http://localhost:8080/admin/images/");
    }
}
