/*
 * The small replacement of the app's server (user_management.php) for local runs and tests.
 * Answers the form-encoded POSTs of ApiInterface with {"Status","Message","response"} JSON, reading
 * its data from quizdata.json on the class path and keeping users, scores and bookmarks in memory
 * while it runs. Image URLs it hands out point back at it and all serve placeholder.png.
 */
package quizserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one quiz app's server calls from a single handler object: handle routes each request by
 * path, answer switches on the form's action, and the helpers below build the JSON. handle is
 * synchronized, so requests run one at a time over the shared user, score and bookmark maps, the
 * id counters and imageBase. The constructor runs once per server and writes default fields and
 * exam names straight into the objects held by data, so every later list() call sees them. Replies
 * that add per-user or per-request fields work on deep copies, so the loaded data is changed only
 * at start.
 */
public class QuizServer implements HttpHandler {

    /**
     * Questions per level: levels() and level() page by it, and getRandomQuestion caps its pick at
     * it.
     */
    private static final int LEVEL_SIZE = 10;
    /**
     * The four question arrays merged into allQuestions, which random picks and bookmark lookups
     * search.
     */
    private static final String[] BANKS = {"questions", "learnQuestions", "examQuestions", "affairQuestions"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    /**
     * Holds the same objects as the arrays in data, not copies.
     */
    private final List<JsonObject> allQuestions = new ArrayList<JsonObject>();
    private final byte[] png;

    // user state: uniqId -> user id; "user|queType|categoryId|groupId" -> score row; user -> queId -> bookmark row
    private final Map<String, String> users = new HashMap<String, String>();
    /**
     * Keyed "user|queType|categoryId|groupId", so a second addScore for the same group replaces
     * the row; the LinkedHashMap keeps the key's first position.
     */
    private final Map<String, JsonObject> scores = new LinkedHashMap<String, JsonObject>();
    /**
     * The inner LinkedHashMap keeps bookmarks in the order they were added, which getBookmark
     * lists them in.
     */
    private final Map<String, Map<String, JsonObject>> bookmarks = new HashMap<String, Map<String, JsonObject>>();
    private int nextUserId = 1;
    /**
     * Shared by score rows and bookmark rows, so their ids never repeat across the two; neither
     * counter resets while the server runs.
     */
    private int nextRowId = 1;
    /**
     * Set from each user_management.php request before answer runs, so image URLs use the host the
     * client reached.
     */
    private String imageBase;

    /** Starts a server with fresh state on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        // Bound to the loopback address, so only this machine can connect; backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new QuizServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // Defaults to port 8080; a non-numeric first argument throws NumberFormatException before
        // the server starts.
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        System.out.println("Quiz server running at " + url + " (run the app with -Dquizapp.api=" + url + ")");
    }

    QuizServer() throws IOException {
        // A missing resource makes getResourceAsStream return null, so construction fails with an
        // exception.
        Reader reader = new InputStreamReader(QuizServer.class.getResourceAsStream("/quizdata.json"), "UTF-8");
        try {
            data = gson.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        try (InputStream in = QuizServer.class.getResourceAsStream("/placeholder.png")) {
            png = in.readAllBytes();
        }
        for (String bank : BANKS) {
            for (JsonObject q : list(bank)) {
                // Defaults go in only where the key is absent, so values from the data file win.
                for (String[] d : new String[][] {{"iCatId", "0"}, {"iExamId", "0"}, {"examDate", ""}, {"vPreAsked", ""}, {"eStatus", "Active"}}) {
                    if (!q.has(d[0])) q.addProperty(d[0], d[1]);
                }
                allQuestions.add(q);
            }
        }
        for (JsonObject q : list("examQuestions")) {
            JsonObject exam = find(list("exams"), "iExamId", str(q, "iExamId"));
            // Runs after the defaults above, so iExamId is at least "0"; a question with no
            // matching exam gets an empty name.
            q.addProperty("vExamName", exam == null ? "" : str(exam, "vExamName"));
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Every path under /images/ gets the same bytes, whatever file name it asks for.
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png);
            } else if (path.equals("/user_management.php")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                // The Host header normally carries the port as well; the local port is the
                // fallback when the header is missing.
                imageBase = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/images/";
                // The method is not checked: a request with no body gives an empty form, which
                // answer turns into the unknown-action reply.
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
                JsonObject reply;
                try {
                    reply = answer(form);
                } catch (RuntimeException e) {
                    // Any RuntimeException inside answer, such as parseInt on a missing pgNo or
                    // totalMarks, becomes this reply instead of an HTTP error.
                    reply = reply(false, "Invalid Request");
                }
                // App replies are always HTTP 200; success or failure travels in the Status field.
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes("UTF-8"));
            }
        } finally {
            // Closing in finally releases the exchange even when writing the reply throws.
            ex.close();
        }
    }

    private JsonObject answer(Map<String, String> f) {
        String action = f.containsKey("action") ? f.get("action") : "";
        // May be null; string keys built from it then contain "null".
        String user = f.get("userId");
        switch (action) {
            case "addUnique": {
                String uniqId = f.get("uniqId");
                // A missing, empty or already registered uniqId all get the same failure.
                if (uniqId == null || uniqId.isEmpty() || users.containsKey(uniqId)) {
                    return reply(false, "Unique Id Already Exists");
                }
                // Ids run "1", "2", … in registration order.
                String id = String.valueOf(nextUserId++);
                users.put(uniqId, id);
                JsonObject r = reply(true, "Unique Id Added");
                r.addProperty("id", id);
                return r;
            }
            case "getCategory":
                return listReply(withImages(list("categories")));
            case "getCategoryGroupCount":
                // A missing iCatId filters to nothing, giving a count of 0.
                return countReply(levels(filter(list("questions"), "iCatId", f.get("iCatId"))));
            case "getQuestionByCategory":
                return questionReply(level(filter(list("questions"), "iCatId", f.get("iCatId")), f.get("pgNo")), user);
            case "getLetsGroupCount":
                return countReply(levels(list("learnQuestions")));
            case "getLetsQuestion":
                return questionReply(level(list("learnQuestions"), f.get("pgNo")), user);
            case "getRandomQuestion": {
                List<JsonObject> all = shuffled(allQuestions);
                // Ten questions picked at random across all four banks, or fewer if the banks hold
                // fewer.
                return questionReply(all.subList(0, Math.min(LEVEL_SIZE, all.size())), user);
            }
            case "getRandomQuestionByOneLiner":
                // The whole category, shuffled and not capped at a level.
                return questionReply(shuffled(filter(list("questions"), "iCatId", f.get("iCatId"))), user);
            case "getOldPaper":
                return listReply(list("exams"));
            case "getOldPaperQuestion":
                // Every exam question is returned; no exam id from the form is used.
                return questionReply(list("examQuestions"), user);
            case "getCurrentAffairGroupCount": {
                List<JsonObject> affairs = list("affairQuestions");
                Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
                for (JsonObject q : affairs) {
                    String groupId = str(q, "groupId");
                    // One group row per distinct groupId in first-seen order, carrying the first
                    // question's date: groupIds 1, 1, 2 give group 1 with count "2" and group 2
                    // with count "1".
                    if (groups.containsKey(groupId)) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("groupId", groupId);
                    g.addProperty("queDate", str(q, "queDate"));
                    g.addProperty("count", String.valueOf(filter(affairs, "groupId", groupId).size()));
                    groups.put(groupId, g);
                }
                return listReply(new ArrayList<JsonObject>(groups.values()));
            }
            case "getCurrentAffairQuestion":
                // Here pgNo is matched as a groupId, not used as a level number.
                return questionReply(filter(list("affairQuestions"), "groupId", f.get("pgNo")), user);
            case "addScore": {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(nextRowId++));
                for (String key : new String[] {"userId", "queType", "categoryId", "groupId", "score", "totalQue", "totalMarks"}) {
                    // A field missing from the form is stored as JSON null.
                    row.addProperty(key, f.get(key));
                }
                row.addProperty("created_date", now());
                // Replacing keeps one row per group, with the newest score and a new id.
                scores.put(user + "|" + f.get("queType") + "|" + f.get("categoryId") + "|" + f.get("groupId"), row);
                return reply(true, "Score Added");
            }
            case "getScore": {
                String prefix = user + "|" + f.get("queType") + "|" + f.get("categoryId") + "|";
                int highest = 0;
                for (String key : scores.keySet()) {
                    if (!key.startsWith(prefix)) continue;
                    String groupId = key.substring(prefix.length());
                    // Finds the highest numeric groupId for this user, type and category; the 1–9
                    // digit check keeps parseInt from overflowing and skips non-numeric ids.
                    if (groupId.matches("[0-9]{1,9}")) highest = Math.max(highest, Integer.parseInt(groupId));
                }
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (int groupId = 1; groupId <= highest; groupId++) {
                    JsonObject row = scores.get(prefix + groupId);
                    // Gaps are filled with zero rows with id "0": stored groups 1 and 3 give rows
                    // 1, a placeholder 2, then 3.
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("id", "0");
                        row.addProperty("userId", user);
                        row.addProperty("queType", f.get("queType"));
                        row.addProperty("categoryId", f.get("categoryId"));
                        row.addProperty("groupId", String.valueOf(groupId));
                        row.addProperty("score", "0");
                        row.addProperty("totalQue", "0");
                        row.addProperty("totalMarks", "0");
                    }
                    rows.add(row);
                }
                // Empty only when no numeric group was found.
                return rows.isEmpty() ? reply(false, "No Score Found") : listReply(rows);
            }
            case "getTotalScore": {
                int total = 0;
                for (JsonObject row : scores.values()) {
                    // String.valueOf turns a null user into "null", which no stored userId equals,
                    // since a missing userId was stored as JSON null.
                    if (String.valueOf(user).equals(str(row, "userId"))) total += Integer.parseInt(str(row, "totalMarks"));
                }
                JsonObject r = reply(true, "Total Score");
                r.addProperty("totalMarks", String.valueOf(total));
                return r;
            }
            case "getBookmark": {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                Map<String, JsonObject> marks = bookmarks.get(user);
                if (marks != null) {
                    for (JsonObject mark : marks.values()) {
                        JsonObject q = find(allQuestions, "iQueId", str(mark, "queId"));
                        // Bookmarks whose question is not in any bank are left out.
                        if (q == null) continue;
                        JsonObject row = q.deepCopy();
                        // Bookmark fields are laid over the question copy, so the bookmark's id,
                        // userId and other shared keys replace the question's.
                        for (Map.Entry<String, JsonElement> e : mark.entrySet()) row.add(e.getKey(), e.getValue());
                        rows.add(row);
                    }
                }
                return rows.isEmpty() ? reply(false, "No Bookmark Found") : listReply(rows);
            }
            case "addBookmark": {
                Map<String, JsonObject> marks = bookmarks.get(user);
                if (marks == null) {
                    marks = new LinkedHashMap<String, JsonObject>();
                    bookmarks.put(user, marks);
                }
                String queId = f.get("queId");
                // A repeat add keeps the first row and its id but still reports success.
                if (!marks.containsKey(queId)) {
                    JsonObject mark = new JsonObject();
                    mark.addProperty("id", String.valueOf(nextRowId++));
                    mark.addProperty("queId", queId);
                    mark.addProperty("userId", user);
                    mark.addProperty("queType", f.get("queType"));
                    mark.addProperty("created_date", now());
                    marks.put(queId, mark);
                }
                return reply(true, "Bookmark Added");
            }
            case "removeBookmark":
                // Removing a bookmark that does not exist still reports success.
                if (bookmarks.containsKey(user)) bookmarks.get(user).remove(f.get("queId"));
                return reply(true, "Bookmark Removed");
            case "getGkNews":
                return listReply(withImages(list("gk")));
            case "getFamousPerson":
                return listReply(withImages(list("persons")));
            case "getFamousPlace":
                return listReply(withImages(list("places")));
            case "getTopicWise":
                // Top-level topics are those with iParentId "0".
                return listReply(withImages(filter(list("topics"), "iParentId", "0")));
            case "getSubTopicWise":
                return listReply(withImages(filter(list("topics"), "iParentId", f.get("iParentId"))));
            case "getGkRendom":
                // Leaves out the item whose iCatId was sent, then shuffles the rest.
                return listReply(withImages(shuffled(others(list("gk"), f.get("iCatId")))));
            case "getFamousPersonRendom":
                return listReply(withImages(shuffled(others(list("persons"), f.get("iCatId")))));
            case "getFamousPlaceRendom":
                return listReply(withImages(shuffled(others(list("places"), f.get("iCatId")))));
            case "getSubTopicWiseRendom": {
                // iParentId here names the current subtopic by its iCatId; its siblings share its
                // parent, minus itself.
                JsonObject sub = find(list("topics"), "iCatId", f.get("iParentId"));
                if (sub == null) return reply(false, "No Data Found");
                List<JsonObject> siblings = filter(list("topics"), "iParentId", str(sub, "iParentId"));
                return listReply(withImages(shuffled(others(siblings, str(sub, "iCatId")))));
            }
            default:
                return reply(false, "Unknown action: " + action);
        }
    }

    // ---- replies ----

    private static JsonObject reply(boolean ok, String message) {
        JsonObject r = new JsonObject();
        // Status is the string "True" or "False", not a JSON boolean.
        r.addProperty("Status", ok ? "True" : "False");
        r.addProperty("Message", message);
        return r;
    }

    private static JsonObject listReply(List<JsonObject> rows) {
        // An empty list always becomes a failure, so callers that want their own empty message
        // check before calling.
        if (rows.isEmpty()) return reply(false, "No Data Found");
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        JsonObject r = reply(true, "Data Found");
        r.add("response", array);
        return r;
    }

    private static JsonObject countReply(int count) {
        JsonObject r = reply(true, "Data Found");
        // The count is sent as a string.
        r.addProperty("response", String.valueOf(count));
        return r;
    }

    /** Copies of the questions with wishlist "Yes" where the user has bookmarked them. */
    private JsonObject questionReply(List<JsonObject> questions, String user) {
        if (questions.isEmpty()) return reply(false, "No Question Found");
        Map<String, JsonObject> marks = bookmarks.get(user);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : questions) {
            // Copied so the per-user wishlist flag never lands in the shared data.
            JsonObject row = q.deepCopy();
            row.addProperty("wishlist", marks != null && marks.containsKey(str(q, "iQueId")) ? "Yes" : "No");
            rows.add(row);
        }
        return listReply(rows);
    }

    /** Copies with the stored image name turned into an image_file URL on this server. */
    private List<JsonObject> withImages(List<JsonObject> items) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            JsonObject row = item.deepCopy();
            // An image value x becomes imageBase + "x.png"; the image key is removed either way.
            if (row.has("image")) row.addProperty("image_file", imageBase + str(row, "image") + ".png");
            row.remove("image");
            rows.add(row);
        }
        return rows;
    }

    // ---- data helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        // A name with no array in data throws, which handle turns into "Invalid Request".
        for (JsonElement e : data.getAsJsonArray(name)) items.add(e.getAsJsonObject());
        return items;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key and a JSON null both give null; numbers come back as their text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<JsonObject> filter(List<JsonObject> items, String key, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            // A null value matches nothing, so a missing form field filters to an empty list.
            if (value != null && value.equals(str(item, key))) found.add(item);
        }
        return found;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        List<JsonObject> found = filter(items, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> others(List<JsonObject> items, String iCatId) {
        List<JsonObject> rest = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            // A null iCatId keeps every item, since equals(null) is false.
            if (!str(item, "iCatId").equals(iCatId)) rest.add(item);
        }
        return rest;
    }

    private static List<JsonObject> shuffled(List<JsonObject> items) {
        List<JsonObject> copy = new ArrayList<JsonObject>(items);
        // Shuffles a copy, so the source list keeps its order.
        Collections.shuffle(copy);
        return copy;
    }

    private static int levels(List<JsonObject> questions) {
        // Ceiling division: 23 questions give (23 + 9) / 10 = 3 levels, and 0 give 0.
        return (questions.size() + LEVEL_SIZE - 1) / LEVEL_SIZE;
    }

    /** Level pgNo (1-based) of 10 questions; empty past the last level. */
    private static List<JsonObject> level(List<JsonObject> questions, String pgNo) {
        // pgNo "2" starts at index 10 and takes items 10–19; "0" gives -10 and an empty list; a
        // non-number throws.
        int from = (Integer.parseInt(pgNo) - 1) * LEVEL_SIZE;
        if (from < 0 || from >= questions.size()) return new ArrayList<JsonObject>();
        // Returns a view of the given list, which is a fresh list from list() or filter(), so no
        // stored list is exposed.
        return questions.subList(from, Math.min(from + LEVEL_SIZE, questions.size()));
    }

    private static String now() {
        // Local time of the server; a new formatter per call, since SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- HTTP helpers ----

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        // Pairs split on &; a key with no = gets an empty value, a repeated key keeps its last
        // value, and URLDecoder turns + into a space.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of 0 here would make HttpServer use chunked encoding; every body sent is
        // non-empty.
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        // Closing the body stream completes the response.
        out.close();
    }
}
