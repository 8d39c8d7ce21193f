/*
 * Gson model of a print-edition item in the mobile feed, exposed as a Note. Several JSON spellings
 * are accepted for the title, id, URL and section keys. The section, the image container and the
 * description are derived from the raw fields on demand. The section and image container are
 * cached after the first call. The type string tells item kinds apart.
 */
package mx.sydavio.jornada.model.news.movil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

public class ImpresaMobilNote implements Note {


    /**
     * Known values of the type field; in this class only NOTICIA is checked, by isNoticia,
     * ignoring case.
     */
    public static final String NOTICIA = "noticia";
    public static final String FOTO = "foto";
    public static final String RAYUELA = "bullet";

    @SerializedName(alternate = {"edTitle"}, value = "title")
    private String title;

    /**
     * Uuid salida
     */
    @SerializedName(alternate = {"uuid", "uid", "id"}, value = "uuid_salida")
    private String uuid;

    /**
     * Gson uses value as the main key and the alternates as substitutes; if several appear in one
     * object, the last one read is kept.
     */
    @SerializedName(alternate = {"absolute_url", "site_url", "url", "navUrl"}, value = "urlSalida")
    private String url;

    @SerializedName(alternate = {"section"}, value = "sectionName")
    private String seccionName;

    /**
     * transient keeps Gson from reading or writing it; getSection builds it from seccionName
     * unless setSection has already set it.
     */
    private transient Section section;

    @SerializedName("author")
    private String autor;

    /**
     * Declared as Object because the feed may send a string or an array; Gson stores a String for
     * a JSON string and a List for an array.
     */
    @SerializedName("summary")
    private Object summary;

    @SerializedName("edSummary")
    private Object edSummary;

    @SerializedName("images")
    private List<ImageNote> images;

    private ImageContainer container;

    @SerializedName("keywords")
    private List<String> keywords;


    @SerializedName("type")
    private String type;

    private String seccionDescripcion;

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        if (title != null) {
            if (title.length() == 0) {
                return title;
            }
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getType() {
        return type;
    }

    public String getAutor() {
        return autor;
    }

    /**
     * Prefers edSummary. If edSummary is missing or an empty string, it falls back to summary when
     * that is a string. An edSummary list, or any other type, gives "".
     */
    public String getDescription() {
        // Example: edSummary "" and summary "Resumen" give "Resumen"; edSummary null and summary
        // "S" give "S".
        String desc = "";
        if (edSummary instanceof String) {
            desc = (String) edSummary;
            if (desc == null || desc.length() == 0) {
                //Otra revision por si la otra llego vacia
                if (summary instanceof String) {
                    desc = (String) summary;
                }
            }
        } else if (edSummary == null && summary instanceof String) {
            desc = (String) summary;
        } else if (edSummary instanceof List) {
            List edSummaryList = (List) edSummary;
            if (edSummaryList.isEmpty()) {
                desc = "";
            }
        }
        return desc;
    }

    public void cleanDescription() {
        // Both fields become empty strings, so getDescription returns "" afterwards.
        this.summary = "";
        this.edSummary = "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Section getSection() {
        if (section == null) {
            section = new Section();
            // The section title is upper-cased, so "cultura" becomes "CULTURA"; a missing name
            // becomes an empty title rather than null.
            if (seccionName != null) {
                section.setTitle(seccionName.toUpperCase());
            } else {
                section.setTitle("");
            }
        }
        return section;
    }

    public ImageContainer getImagesContainer() {
        if (container == null) {
            container = new ImageContainer();
            // Copied once, so later changes to images do not reach the cached container.
            if (images != null) {
                for (ImageNote n : images) {
                    container.add(n);
                }
            }
        }
        return container;
    }

    public boolean isNoticia() {
        if (type == null) {
            return false;
        }
        return type.equalsIgnoreCase(NOTICIA);
    }

    public String getId() {
        return uuid;
    }

    public String getSeccionDescripcion() {
        // A value set through setSeccionDescripcion wins; otherwise the raw section name is
        // returned, without the upper-casing getSection applies.
        return seccionDescripcion != null ? seccionDescripcion : seccionName;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }

}
