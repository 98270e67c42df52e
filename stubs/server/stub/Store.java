/*
 * Part of the server stand-in: an in-memory store of tables of rows. Each table is seeded from
 * stubs/server/data/<table>.tsv (a header line of column names, then one row a line, tab-separated);
 * routes read it, add to it and change it, so that a later read returns what a post stored.
 */
package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    static Store seeded() throws IOException {
        Store store = new Store();
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.tsv")) {
                for (Path file : files) {
                    String table = file.getFileName().toString().replace(".tsv", "");
                    List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
                    if (lines.isEmpty()) continue;
                    String[] columns = lines.get(0).split("\t", -1);
                    for (String line : lines.subList(1, lines.size())) {
                        if (line.isEmpty()) continue;
                        String[] cells = line.split("\t", -1);
                        Map<String, String> row = new LinkedHashMap<>();
                        for (int i = 0; i < columns.length; i++) {
                            row.put(columns[i], i < cells.length ? cells[i] : "");
                        }
                        store.add(table, row);
                    }
                }
            }
        }
        return store;
    }

    public synchronized List<Map<String, String>> rows(String table) {
        return new ArrayList<>(tables.computeIfAbsent(table, t -> new ArrayList<>()));
    }

    /** The rows whose column holds the value. */
    public synchronized List<Map<String, String>> find(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.computeIfAbsent(table, t -> new ArrayList<>())) {
            if (value != null && value.equals(row.get(column))) found.add(row);
        }
        return found;
    }

    public synchronized Map<String, String> first(String table, String column, String value) {
        List<Map<String, String>> found = find(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void add(String table, Map<String, String> row) {
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
    }

    public synchronized boolean remove(String table, String column, String value) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>()).removeIf(r -> value != null && value.equals(r.get(column)));
    }

    /** One page of a list: page numbers start at 1. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
