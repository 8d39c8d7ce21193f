package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static newsserver.NewsServer.*;

/**
 * The older app's API (om.json.datamodel.OmWebApi): the api. host's list feeds and note details,
 * the clips. host's videos and the site. host's galleries and bitacoras, from the same data set.
 * Its parsers are written from these shapes, so they are kept exactly as documented here.
 */
final class OldApi {

    private OldApi() {
    }

    static Reply route(Req r) {
        if (r.host.startsWith("site."))
            return WebApi.media(r); // galleries/bitacoras: one answer carries both apps' keys
        if (r.host.startsWith("clips.") && r.path.equals("clip"))
            return json(clips(r.q("categoria"), r.qInt("ultimo", 40)));
        if (!r.host.startsWith("api.") || !r.path.equals("api"))
            return null;
        boolean impresa = "impresa".equals(r.q("source"));
        if (!impresa && !"ultimas".equals(r.q("source")))
            return null;
        String date = r.q("date"); // dd/MM/yyyy, archive only
        String day = date == null ? null : date.matches("\\d\\d/\\d\\d/\\d{4}")
                ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : "";
        boolean noEdition = day != null && !day.equals(str(PrintApi.edition(), "date"));
        if ("full".equals(r.q("detail")))
            return noEdition ? null : detail(impresa, r.q("id"));
        if (noEdition) // {"status":"noresults","date":yyyy/MM/dd,"content":[]}
            return json(obj("status", "noresults", "date", day.replace('-', '/'), "content", new JsonArray()));
        // {"status":"ok","date":...,"content":[items]}: impresa's date is yyyy/MM/dd, ultimas' "yyyy-MM-dd hh:mm:ss"
        if (impresa)
            return json(obj("status", "ok", "date", str(PrintApi.edition(), "date").replace('-', '/'), "content", array(printItems())));
        List<JsonObject> notes = WebApi.newestFirst(WebApi.notes());
        return json(obj("status", "ok", "date", str(notes.get(0), "date"), "content", array(webItems(notes))));
    }

    /**
     * List item: id, type, family, section, title, edTitle, summary, author, images[{snap,caption,author,url}], content{text};
     * byline and hedline are the author and summary again, as the note's detail names them.
     */
    private static JsonObject item(String id, String type, String family, String section, String title, String summary,
                                   String author, JsonArray images, String text) {
        List<JsonObject> imgs = new ArrayList<>();
        for (JsonElement e : images) {
            JsonObject i = e.getAsJsonObject();
            imgs.add(obj("snap", str(i, "url").replace(".jpg", "-snap.jpg"), "caption", str(i, "caption"), "author", author, "url", str(i, "url")));
        }
        return obj("id", id, "type", type, "family", family, "section", section, "title", title, "edTitle", title,
                "summary", summary, "author", author, "byline", author, "hedline", summary, "images", array(imgs), "content", obj("text", text));
    }

    /** The print edition's notes (families portada, contra, or none), then its cartoons (family cartones, type foto). */
    private static List<JsonObject> printItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : PrintApi.notes())
            out.add(item(str(n, "id"), str(n, "type"), str(n, "family"), str(n, "section"), str(n, "title"), str(n, "summary"),
                    str(n, "author"), arr(n, "images"), str(n, "text")));
        String day = base + "www.newspaper.example/" + str(PrintApi.edition(), "date").replace('-', '/') + "/";
        for (JsonObject c : list(data, "cartoons")) {
            String id = str(c, "url").replaceAll(".*/|\\.jpg$", "");
            JsonObject image = obj("url", day + str(c, "url"), "caption", str(c, "caption"));
            out.add(item(id, "foto", "cartones", "cartones", str(c, "caption"), "", str(c, "author"), array(Arrays.asList(image)), ""));
        }
        return out;
    }

    /** The web notes, type noticia: family uportada (principal, top-secundarios), ucover (secundarias) or ultimas. */
    private static List<JsonObject> webItems(List<JsonObject> notes) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> portada = WebApi.concat(WebApi.feed("principal"), WebApi.feed("top-secundarios"));
        for (JsonObject n : notes) {
            String family = portada.contains(n) ? "uportada" : WebApi.feed("secundarias").contains(n) ? "ucover" : "ultimas";
            out.add(item(str(n, "id"), "noticia", family, str(WebApi.section(n), "slug"), str(n, "title"), str(n, "description"),
                    str(n, "byline"), arr(n, "images"), str(n, "content")));
        }
        return out;
    }

    /** {"content":[{"navUrl":...,"content":{id,title,byline,hedline,text,images[{url,caption}]}}]}; text ends with an image and a link. */
    private static Reply detail(boolean impresa, String id) {
        JsonObject n = impresa ? PrintApi.note(id) : WebApi.note(id);
        if (n == null)
            return null;
        String url = impresa ? PrintApi.url(n) : WebApi.url(n);
        JsonArray images = arr(n, "images");
        String text = str(n, impresa ? "text" : "content")
                + (images.size() > 0 ? "<p><img src=\"" + str(images.get(0).getAsJsonObject(), "url") + "\"></p>" : "")
                + "<p><a href=\"" + url + "\">Ver en el sitio</a></p>";
        JsonObject inner = obj("id", id, "title", str(n, "title"), "byline", str(n, impresa ? "author" : "byline"),
                "hedline", str(n, impresa ? "summary" : "description"), "text", text, "images", images);
        return json(obj("content", array(Arrays.asList(obj("navUrl", url, "content", inner)))));
    }

    /** A JSON array of videos, newest first: categoria=X keeps category X, excepto__X drops it; ultimo caps the count. */
    private static JsonArray clips(String categoria, int ultimo) {
        List<JsonObject> all = list(data, "videos"), out = new ArrayList<>();
        all.sort(Comparator.comparing((JsonObject v) -> str(v, "fecha")).reversed());
        for (JsonObject v : all) {
            boolean except = categoria != null && categoria.startsWith("excepto__");
            String cat = categoria == null ? null : except ? categoria.substring(9) : categoria;
            if (out.size() < ultimo && (cat == null || except != cat.equals(str(v, "categoria"))))
                out.add(obj("titulo", str(v, "titulo"), "thumbnail_grande", str(v, "thumb"), "slug", str(v, "slug"),
                        "descripcion", str(v, "descripcion"), "duracion", str(v, "duracion"), "id_youtube", str(v, "id_youtube"),
                        "archivo_video", obj("url", str(v, "archivo")), "categoria", obj("slug", str(v, "categoria")),
                        "tipo", v.get("tipo"), "programa", v.get("programa"), "fecha", str(v, "fecha")));
        }
        return array(out);
    }
}
