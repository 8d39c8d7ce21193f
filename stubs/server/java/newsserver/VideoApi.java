/*
 * Answers video requests from the shared data set: route tries each endpoint in turn and returns
 * null when nothing matches or a looked-up slug, id or list is absent. Videos are found by slug
 * first, then by id; container keeps at most limit entries while counting every video, and paginas
 * builds its link urls from base.
 */
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static newsserver.NewsServer.*;

/**
 * The video API (V): videos (all, or a list's with an optional limit), one video by slug or id,
 * the video pages with their videos and lists, and a small web page per video.
 */
final class VideoApi {

    private VideoApi() {
    }

    static Reply route(Req r) {
        String[] s = r.seg;
        if (s.length == 2 && r.path.equals("api/videos")) {
            JsonObject lista = r.q("listas") == null ? null : lista(r.q("listas"));
            if (r.q("listas") != null && lista == null)
                return null;
            return json(container(lista == null ? list(data, "videos") : videos(lista), r.qInt("limit", Integer.MAX_VALUE)));
        }
        if (s.length == 3 && r.path.startsWith("api/videos/"))
            return video(s[2]) == null ? null : json(nota(video(s[2])));
        if (s.length == 4 && s[0].equals("api") && s[1].equals("listas") && s[3].equals("videos"))
            return lista(s[2]) == null ? null : json(container(videos(lista(s[2])), r.qInt("limit", Integer.MAX_VALUE)));
        if (r.path.equals("api/paginas"))
            return json(obj("count", list(data, "paginas").size(), "results", array(paginas())));
        if (s.length == 3 && s[0].equals("video") && video(s[1]) != null)
            return html(str(video(s[1]), "titulo"), "<video src=\"" + str(video(s[1]), "archivo") + "\"></video><p>"
                    + esc(str(video(s[1]), "descripcion")) + "</p>");
        return null;
    }

    static JsonObject video(String slugOrId) {
        JsonObject v = find(list(data, "videos"), "slug", slugOrId);
        return v != null ? v : find(list(data, "videos"), "id", slugOrId);
    }

    static JsonObject lista(String id) {
        return find(list(data, "listas"), "id", id);
    }

    static List<JsonObject> videos(JsonObject lista) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement slug : arr(lista, "videos"))
            l.add(video(slug.getAsString()));
        return l;
    }

    /** VideoNota shape. */
    static JsonObject nota(JsonObject v) {
        return obj("id", str(v, "id"), "slug", str(v, "slug"), "titulo", str(v, "titulo"), "descripcion_plain", str(v, "descripcion"),
                "archivo", str(v, "archivo"), "hls", "", "thumbnail_640", str(v, "thumb"));
    }

    private static JsonObject container(List<JsonObject> videos, int limit) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < Math.min(limit, videos.size()); i++)
            out.add(nota(videos.get(i)));
        return obj("count", videos.size(), "next", null, "results", array(out));
    }

    /** SectionVideo shape: "videos" urls end in /slug/id, "listas" urls in /listas/ID/videos. */
    private static List<JsonObject> paginas() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list(data, "paginas")) {
            List<String> links = new ArrayList<>();
            for (JsonElement slug : arr(p, "videos"))
                links.add(base + "videos.example/video/" + slug.getAsString() + "/" + str(video(slug.getAsString()), "id"));
            List<JsonObject> listas = new ArrayList<>();
            for (JsonElement id : arr(p, "listas")) {
                JsonObject l = lista(id.getAsString());
                listas.add(obj("url", base + "videos.example/api/listas/" + str(l, "id") + "/videos", "activo", l.get("activo"), "slug", str(l, "slug")));
            }
            out.add(obj("slug", str(p, "slug"), "nombre", str(p, "nombre"), "activo", p.get("activo"),
                    "videos", GSON.toJsonTree(links), "listas", array(listas)));
        }
        return out;
    }
}
