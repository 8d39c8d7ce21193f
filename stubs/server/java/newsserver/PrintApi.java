package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static newsserver.NewsServer.*;

/**
 * The mobile print-edition API (M): api/?source=impresa&... picks the edition's notes by family,
 * type, section, or one note's detail. Also the www host's dated order (mfixr.json) and directory
 * (dir.xml) of the same edition.
 */
final class PrintApi {

    private PrintApi() {
    }

    static Reply route(Req r) {
        if (!r.path.equals("api") || !"impresa".equals(r.q("source")))
            return null;
        if ("full".equals(r.q("detail"))) {
            JsonObject n = note(r.q("id"));
            if (n == null)
                return null;
            JsonObject detail = obj("title", str(n, "title"), "text", str(n, "text"), "byline", str(n, "author"), "images", arr(n, "images"));
            return json(array(Arrays.asList(obj("content", array(Arrays.asList(obj("content", detail)))))));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes())
            if (matches(r, "family", n) && matches(r, "type", n) && matches(r, "section", n))
                out.add(mobil(n));
        if (out.isEmpty())
            return null;
        return json(array(Arrays.asList(obj("content", array(out)))));
    }

    /** No parameter, or family=dir, matches every note. */
    private static boolean matches(Req r, String key, JsonObject n) {
        String want = r.q(key);
        return want == null || key.equals("family") && want.equals("dir") || want.equals(str(n, key));
    }

    static JsonObject edition() {
        return data.getAsJsonObject("impresa");
    }

    static List<JsonObject> notes() {
        return list(edition(), "notes");
    }

    static JsonObject note(String id) {
        return find(notes(), "id", id);
    }

    static String url(JsonObject n) {
        return base + "www.example/impresa/" + str(edition(), "date").replace('-', '/') + "/" + str(n, "section") + "/" + str(n, "id");
    }

    /** ImpresaMobilNote shape; a note with no type is sent with none. */
    private static JsonObject mobil(JsonObject n) {
        return obj("title", str(n, "title"), "id", str(n, "id"), "navUrl", url(n), "section", str(n, "section"),
                "author", str(n, "author"), "summary", str(n, "summary"), "edSummary", str(n, "summary"),
                "images", arr(n, "images"), "keywords", arr(n, "keywords"), "type", n.get("type"));
    }

    /** mfixr.json: the edition's notes in order. */
    static JsonObject positions() {
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> notes = notes();
        for (int i = 0; i < notes.size(); i++)
            l.add(obj("tipo", str(notes.get(i), "type"), "index", String.valueOf(i + 1), "file", str(notes.get(i), "id")));
        return obj("mfixer", array(l));
    }

    /** dir.xml: one Item per note with its first paragraph, then sections and the Rayuela text. */
    static String directory() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Directory>");
        String rayuela = "";
        for (JsonObject n : notes()) {
            x.append("<Item><id>").append(str(n, "id")).append("</id><title>").append(esc(str(n, "title")))
                    .append("</title><firstp><p>").append(esc(str(n, "summary"))).append("</p></firstp></Item>");
            if (str(n, "type").equals("bullet"))
                rayuela = str(n, "summary");
        }
        JsonArray sections = arr(edition(), "sections");
        List<String> names = new ArrayList<>();
        sections.forEach(s -> names.add(s.getAsString()));
        return x.append("<sections>").append(String.join(",", names)).append("</sections><Rayuela>")
                .append(esc(rayuela)).append("</Rayuela></Directory>").toString();
    }
}
