package me.renlenia.learn.agri.util;

import app.api.response.TechniqueReference;

/**
 * The technique categories, and the server addresses: these are read from system properties at
 * each call, so that a run or a test can point them at its own server; the defaults point at this
 * machine.
 */
public final class Config {
    public static final Config instance = new Config();

    private Config() {
    }

    /**
     * Each category's folder tree is the database node technique/&lt;index&gt;.
     */
    public enum TechniqueCategory {
        AGRO_INDUSTRY("Agro-industry", 0),
        AGRONOMY("Agronomy", 1),
        FISHERY("Fishery", 2),
        LIVESTOCK("Livestock", 3),
        OTHERS("Others", 4);

        private final String title;
        private final TechniqueReference dbNode;

        TechniqueCategory(String title, int index) {
            this.title = title;
            this.dbNode = new TechniqueReference(index);
        }

        public final String getTitle() {
            return title;
        }

        public final TechniqueReference getDbNode() {
            return dbNode;
        }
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
