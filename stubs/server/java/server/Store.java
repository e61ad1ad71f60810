/*
 * Stand-in backend (see StubServer): the data it keeps, as tables of JSON rows. A table is seeded
 * from stubs/server/data/<name>.json (a JSON array) when first used after a reset; uploads are
 * kept as files and served back under /uploads/.
 */
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class Store {
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int uploadCount;

    public synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name, seed(name));
            tables.put(name, table);
        }
        return table;
    }

    synchronized void reset() {
        tables.clear();
        uploads.clear();
    }

    /** Keeps an uploaded file and answers the URL it is served back at. */
    public synchronized String save(Upload upload) {
        String name = (++uploadCount) + "_" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, upload);
        return StubServer.BASE + "uploads/" + name;
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    /** The stored name out of the URL save answers. */
    static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static JSONArray seed(String name) {
        File file = new File(dataDir(), name + ".json");
        if (!file.exists()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + file, e);
        }
    }

    static File dataDir() {
        String dir = System.getProperty("stub.data");
        return dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs/server/data");
    }
}
