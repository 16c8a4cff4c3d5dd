/* Stand-in for the app's question server, which can't be had here: a small HTTP server on this machine that
 * serves the level list and each level's questions from the data file it ships (question-bank.json). */
package questionserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /levels gives the levels (each object of the data file without its "questions").
 * GET /questions?level=N&amp;pageCount=C&amp;pageId=P gives page P, of size C, of level N's questions;
 * a missing or 0 pageCount gives the whole list, an unknown level or a page past the end gives [].
 */
public class QuestionServer {
    public static final int PORT = 8089;
    public static final Path DATA = Paths.get("stubs/server/question-bank.json");

    private final JsonArray levels;
    private final HttpServer server;

    private QuestionServer(Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            levels = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/levels", exchange -> reply(exchange, levelList()));
        server.createContext("/questions", exchange -> reply(exchange, questions(query(exchange))));
    }

    /** Serves the data file on PORT, the port that the app's URLs name. */
    public static QuestionServer start(Path data) throws IOException {
        QuestionServer questionServer = new QuestionServer(data);
        questionServer.server.start();
        return questionServer;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonArray levelList() {
        JsonArray list = new JsonArray();
        for (JsonElement level : levels) {
            JsonObject copy = level.getAsJsonObject().deepCopy();
            copy.remove("questions");
            list.add(copy);
        }
        return list;
    }

    private JsonArray questions(Map<String, String> query) {
        JsonArray page = new JsonArray();
        int levelNo = number(query.get("level"));
        int pageCount = number(query.get("pageCount"));
        int pageId = number(query.get("pageId"));
        for (JsonElement level : levels) {
            if (level.getAsJsonObject().get("LevelNo").getAsInt() != levelNo) {
                continue;
            }
            JsonArray all = level.getAsJsonObject().getAsJsonArray("questions");
            int from = pageCount > 0 ? pageCount * pageId : 0;
            int to = pageCount > 0 ? Math.min(all.size(), from + pageCount) : all.size();
            for (int i = Math.max(from, 0); i < to; i++) {
                page.add(all.get(i));
            }
        }
        return page;
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JsonArray body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(DATA);
        System.out.println("Question server on http://localhost:" + PORT + "/ (levels, questions?level=N)");
    }
}
