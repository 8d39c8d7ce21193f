/*
 * Answers the www and web-service hosts from the shared data set: route serves two paths on either
 * host, then hands over to routeWs or routeWww, and routeWww tries its fixed paths, then
 * galleries, the app-feed pattern, the dated files, embed pages and finally the linked pages.
 * Every route returns null when nothing matches or a lookup finds nothing. Feeds hold note ids
 * that note resolves; an "sf-" prefix reads them from the "sinfronteras" object instead of
 * "feeds". newestFirst sorts a copy of its list by the date string, descending, and basics, mobils
 * and detail turn notes into the shapes each path sends.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static newsserver.NewsServer.*;

/**
 * The www host (W: feeds, sections, details, galleries, blogs, cartoons, special resources and the
 * pages the data links to) and the web-service host (S: sections, section notes, subject feeds,
 * sin-fronteras, live event, candidates). Paths shared by both are answered on either.
 */
final class WebApi {

    private static final Pattern DATED = Pattern.compile("(\\d{4})/(\\d{2})/(\\d{2})/(cartones\\.xml|mfixr\\.json|dir\\.xml)");

    private WebApi() {
    }

    static Reply route(Req r, boolean ws) {
        switch (r.path) {
            case "ultimas/nitf_by_date.json":
                return json(basics(byDate(r.q("subjects"), r.q("date"))));
            case "ultimas/cover-information.json":
                return json(obj("carousel", basics(concat(feed("principal"), feed("top-secundarios")))));
        }
        return ws ? routeWs(r) : routeWww(r);
    }

    private static Reply routeWs(Req r) {
        switch (r.path) {
            case "jsonSects/secciones.json":
                return json(arr(data, "sections"));
            case "sin-fronteras/nitf_detail.json":
                return sinFronteras(note(r.q("id"))) ? json(detail(note(r.q("id")))) : null;
            case "webServicesM/principal-information.json":
                return json(obj("principal_nitf", basics(feed("sf-principal"))));
            case "webServicesM/secondary-information.json":
                return json(obj("secondary_nitf", basics(feed("sf-secondary"))));
            case "data/json/evento_online.json": // the source the property names, else "evento"
                return json(arr(data, System.getProperty("news.server.evento", "evento")));
            case "data-elecciones/candidatos.json":
                return json(arr(data, "candidatos"));
        }
        if (r.seg.length == 3 && r.path.startsWith("jsonSects/nitf/"))
            return sectionNotes(r.seg[2]);
        return null;
    }

    private static Reply routeWww(Req r) {
        switch (r.path) {
            case "ultimas/nitf_list.json":
                return "listall".equals(r.q("section")) ? json(arr(data, "sections")) : sectionNotes(r.q("section"));
            case "ultimas/nitf_detail.json": // sin-fronteras notes have their own detail on S
                return note(r.q("id")) == null || sinFronteras(note(r.q("id"))) ? null : json(detail(note(r.q("id"))));
            case "data/ultimas/json/special_resources.json":
                return json(obj("special_resources", arr(data, "special_resources")));
            case "api-stg":
                return "udir".equals(r.q("family")) ? json(array(Arrays.asList(obj("content", mobils(notes()))))) : null;
            case "blogs/webservices2/allblogs": {
                List<JsonObject> latest = new ArrayList<>();
                for (JsonObject b : list(data, "blogs"))
                    latest.add(post(b, posts(b).get(0)));
                return json(array(latest));
            }
            case "blogs/websrvices/allblogsbyuser": {
                JsonObject b = find(list(data, "blogs"), "blog_id", r.q("blogid"));
                if (b == null || r.q("u") != null && !r.q("u").equals(str(b, "user_id")))
                    return null;
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : posts(b))
                    all.add(post(b, p));
                return json(array(all));
            }
        }
        Reply media = media(r);
        if (media != null)
            return media;
        Matcher m = Pattern.compile("ultimas/app-([a-z-]+)\\.json").matcher(r.path);
        if (m.matches())
            return data.getAsJsonObject("feeds").has(m.group(1)) ? json(obj("content", mobils(feed(m.group(1))))) : null;
        m = DATED.matcher(r.path);
        if (m.matches()) {
            try {
                LocalDate.parse(m.group(1) + "-" + m.group(2) + "-" + m.group(3));
            } catch (DateTimeParseException e) {
                return null;
            }
            if (m.group(4).equals("cartones.xml"))
                return xml(cartoons());
            return m.group(4).equals("mfixr.json") ? json(PrintApi.positions()) : xml(PrintApi.directory());
        }
        if (r.seg.length == 3 && r.path.startsWith("embed/videos/"))
            return embedPage(r.seg[2]);
        return page(r);
    }

    // ---- galleries and bitacoras: the same answers serve the older app's site host

    static Reply media(Req r) {
        int size = r.host.startsWith("site.") ? 20 : 5; // the older site's pages hold 20; its app shows them 5 at a time
        switch (r.path) {
            case "ultimas/jsongalleryview":
                return json(galleryPage("galleries", r.qInt("page", 1), size));
            case "ultimas/jsonbloggingview":
                return json(galleryPage("bitacoras", r.qInt("page", 1), size));
            case "ultimas/jsongalleryviewdetails": {
                JsonObject g = gallery(r.q("id"));
                if (g == null)
                    return null;
                List<JsonObject> photos = new ArrayList<>();
                JsonArray captions = arr(g, "photos");
                for (int i = 1; i <= captions.size(); i++) {
                    String caption = captions.get(i - 1).getAsString();
                    photos.add(obj("fotografia_original", photo(g, i, ""), "titulo", caption,
                            "descripcion", caption + ". " + str(g, "titulo"),
                            "fotografia_grande_url", photo(g, i, "-grande"), "fotografia_mediana_url", photo(g, i, "-mediana")));
                }
                return json(array(photos));
            }
        }
        return null;
    }

    /** size per page, page 1 first; past the end an empty list. */
    private static JsonArray galleryPage(String kind, int page, int size) {
        List<JsonObject> all = list(data, kind), out = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            JsonObject g = all.get(i);
            out.add(obj("id", str(g, "id"), "titulo", str(g, "titulo"), "descripcion", str(g, "descripcion"),
                    "site_url", base + "www.example/" + kind + "/" + str(g, "id"),
                    "fotografia_principal_mediana_url", photo(g, 1, "-mediana"),
                    "fotografia_principal_thumbnail_url", photo(g, 1, "-thumb")));
        }
        return array(out);
    }

    private static JsonObject gallery(String id) {
        JsonObject g = find(list(data, "galleries"), "id", id);
        return g != null ? g : find(list(data, "bitacoras"), "id", id);
    }

    private static String photo(JsonObject g, int n, String size) {
        return base + "img/galerias/" + str(g, "id") + "-" + n + size + ".jpg";
    }

    // ---- web notes

    static List<JsonObject> notes() {
        return list(data, "notes");
    }

    static JsonObject note(String id) {
        return find(notes(), "id", id);
    }

    /** A named feed's notes; "sf-principal"/"sf-secondary" are the sin-fronteras feeds. */
    static List<JsonObject> feed(String name) {
        JsonArray ids = name.startsWith("sf-") ? data.getAsJsonObject("sinfronteras").getAsJsonArray(name.substring(3))
                : data.getAsJsonObject("feeds").getAsJsonArray(name);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : ids)
            l.add(note(id.getAsString()));
        return l;
    }

    private static boolean sinFronteras(JsonObject n) {
        return n != null && (feed("sf-principal").contains(n) || feed("sf-secondary").contains(n));
    }

    static JsonObject section(JsonObject n) {
        return find(list(data, "sections"), "id", str(n, "sec"));
    }

    static String url(JsonObject n) {
        return n.has("url") ? str(n, "url") : base + "www.example/notas/" + str(n, "date").substring(0, 10).replace('-', '/') + "/" + str(n, "id");
    }

    /** Matches the tag as sent, the way Section derives a missing tag, ignoring case. */
    private static Reply sectionNotes(String tag) {
        for (JsonObject s : list(data, "sections")) {
            String derived = Normalizer.normalize(str(s, "section"), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            if (tag != null && (tag.equalsIgnoreCase(str(s, "tag")) || tag.equalsIgnoreCase(derived))) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : notes())
                    if (str(n, "sec").equals(str(s, "id")))
                        l.add(n);
                return json(basics(newestFirst(l)));
            }
        }
        return null;
    }

    /** A subject's notes, or a day's notes (yyyy-MM-dd; absent: the latest day), newest first. */
    static List<JsonObject> byDate(String subject, String date) {
        List<JsonObject> l = new ArrayList<>();
        String day = date != null ? date : newestFirst(notes()).get(0).get("date").getAsString().substring(0, 10);
        for (JsonObject n : notes())
            if (subject != null ? arr(n, "subjects").contains(GSON.toJsonTree(subject)) : str(n, "date").startsWith(day))
                l.add(n);
        return newestFirst(l);
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> sorted = new ArrayList<>(l);
        sorted.sort(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed());
        return sorted;
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> l = new ArrayList<>(a);
        l.addAll(b);
        return l;
    }

    /** BasicNote shape, with no "id": the app takes the id from the url's last segment. */
    private static JsonArray basics(List<JsonObject> notes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes) {
            JsonObject img = arr(n, "images").size() > 0 ? arr(n, "images").get(0).getAsJsonObject() : null;
            out.add(obj("uuid_salida", "uuid-" + str(n, "id"), "title", str(n, "title"), "description", str(n, "description"),
                    "urlSalida", url(n), "img", img == null ? null : str(img, "url"),
                    "imgDescription", img == null ? null : str(img, "caption"), "section", section(n)));
        }
        return array(out);
    }

    /** MobilNote shape for the front-page feeds. */
    private static JsonArray mobils(List<JsonObject> notes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes)
            out.add(obj("title", str(n, "title"), "uuid", "uuid-" + str(n, "id"), "edSummary", str(n, "description"),
                    "navUrl", url(n), "section", str(section(n), "section"), "images", arr(n, "images")));
        return array(out);
    }

    /** Two SimpleDetailNotes: the section's header entry, then the note itself. */
    private static JsonArray detail(JsonObject n) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement slug : arr(n, "videos"))
            videos.add(VideoApi.nota(VideoApi.video(slug.getAsString())));
        JsonObject header = obj("title", str(section(n), "section"), "content", "",
                "images", obj("content_images", new JsonArray()), "videos", obj("content_videos", new JsonArray()));
        JsonObject full = obj("title", str(n, "title"), "content", str(n, "content"), "byline", str(n, "byline"),
                "images", obj("content_images", arr(n, "images")), "videos", obj("content_videos", array(videos)));
        return array(Arrays.asList(header, full));
    }

    // ---- blogs

    private static List<JsonObject> posts(JsonObject blog) {
        List<JsonObject> l = list(blog, "posts");
        l.sort(Comparator.comparing((JsonObject p) -> str(p, "fecha_publicacion")).reversed());
        return l;
    }

    private static JsonObject post(JsonObject b, JsonObject p) {
        JsonObject author = obj("title", str(b, "nombre_bloggero"), "image", obj("url", str(b, "image")));
        return obj("postid", str(p, "postid"), "blog_id", str(b, "blog_id"), "user_id", str(b, "user_id"),
                "nombre_bloggero", str(b, "nombre_bloggero"), "fecha_creacion", str(p, "fecha_creacion"),
                "fecha_publicacion", str(p, "fecha_publicacion"), "titulo_blog", str(b, "titulo_blog"),
                "data_item", !p.has("title") ? null : obj("title", str(p, "title"), "content", str(p, "content"), // a post with no text has none
                        "url", base + "www.example/blogs/" + str(b, "blog_id") + "/" + str(p, "postid"), "author", author));
    }

    // ---- cartoons: the same set for any date; the app loads the files from BASE/HOST/yyyy/MM/dd/

    private static String cartoons() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Galery>");
        for (JsonObject c : list(data, "cartoons"))
            x.append("<Item><thumbnail>").append(esc(str(c, "thumbnail"))).append("</thumbnail><caption>")
                    .append(esc(str(c, "caption"))).append("</caption><url>").append(esc(str(c, "url")))
                    .append("</url><author>").append(esc(str(c, "author"))).append("</author></Item>");
        return x.append("</Galery>").toString();
    }

    // ---- HTML pages the data links to

    /** The iframe page: one video article per video of the list, plus one article that is not a video. */
    private static Reply embedPage(String listId) {
        JsonObject lista = VideoApi.lista(listId);
        if (lista == null)
            return null;
        StringBuilder b = new StringBuilder();
        for (JsonObject v : VideoApi.videos(lista))
            b.append("<article class=\"video destacado\"><img src=\"").append(str(v, "thumb"))
                    .append("\"><meta itemprop=\"contentURL\" content=\"").append(str(v, "archivo")).append("\"><h2>")
                    .append(esc(str(v, "titulo"))).append("</h2></article>");
        b.append("<article class=\"promo\"><h2>Más videos</h2></article>");
        return html(str(lista, "nombre"), b.toString());
    }

    /** Linked pages: the data's pages, and a page for any note, print note, post, gallery or candidate. */
    private static Reply page(Req r) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(r.path))
            return html(str(pages.getAsJsonObject(r.path), "title"), str(pages.getAsJsonObject(r.path), "html"));
        if (r.seg.length == 0)
            return null;
        String last = r.seg[r.seg.length - 1];
        JsonObject n = note(last);
        if (n == null)
            n = PrintApi.note(last);
        if (n != null)
            return html(str(n, "title"), "<p>" + esc(str(n, "byline") + str(n, "author")) + "</p>" + str(n, "content") + str(n, "text"));
        JsonObject g = gallery(last);
        if (g != null) {
            StringBuilder b = new StringBuilder("<p>" + esc(str(g, "descripcion")) + "</p>");
            for (int i = 1; i <= arr(g, "photos").size(); i++)
                b.append("<img src=\"").append(photo(g, i, "-grande")).append("\">");
            return html(str(g, "titulo"), b.toString());
        }
        if (r.seg.length == 3 && r.seg[0].equals("blogs")) {
            JsonObject b = find(list(data, "blogs"), "blog_id", r.seg[1]);
            JsonObject p = b == null ? null : find(list(b, "posts"), "postid", last);
            if (p != null)
                return html(str(p, "title"), "<p>" + esc(str(b, "nombre_bloggero")) + "</p>" + str(p, "content"));
        }
        for (JsonObject c : list(data, "candidatos"))
            if (str(c, "url").endsWith("/" + r.path))
                return html(str(c, "title"), "<p>" + esc(str(c, "description")) + "</p>");
        return null;
    }
}
