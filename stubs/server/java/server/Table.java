/* Stand-in backend (see StubServer): one table of JSON rows, each with a string "id". */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Table {
    public final String name;
    private final List<JSONObject> rows = new ArrayList<>();
    private int lastId;

    Table(String name, JSONArray seed) {
        this.name = name;
        for (int i = 0; i < seed.length(); i++) {
            insert(seed.optJSONObject(i));
        }
    }

    /** Adds a row; one without an "id" gets the next free one. Answers the row. */
    public synchronized JSONObject insert(JSONObject row) {
        try {
            String id = row.optString("id", "");
            if (id.isEmpty()) {
                row.put("id", String.valueOf(++lastId));
            } else if (id.matches("\\d+")) {
                lastId = Math.max(lastId, Integer.parseInt(id));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        rows.add(row);
        return row;
    }

    public synchronized List<JSONObject> all() {
        return new ArrayList<>(rows);
    }

    public synchronized List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows whose field equals value (compared as strings). */
    public List<JSONObject> where(String field, String value) {
        return find(row -> value.equals(row.optString(field)));
    }

    public JSONObject get(String id) {
        List<JSONObject> found = where("id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized boolean delete(String id) {
        return rows.removeIf(row -> id.equals(row.optString("id")));
    }

    public synchronized int removeIf(Predicate<JSONObject> test) {
        int before = rows.size();
        rows.removeIf(test);
        return before - rows.size();
    }

    public static JSONArray array(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(row);
        }
        return out;
    }
}
