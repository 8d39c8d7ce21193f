/*
 * Gson model of one item in the mobile news feed, exposed as a Note. It accepts the same alternate
 * JSON keys as ImpresaMobilNote. However, the description comes only from edSummary as a string,
 * and the section title keeps its original case. The id is not read from JSON; it is the last path
 * segment of the URL.
 */
package mx.sydavio.jornada.model.news.movil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

/**
 * Noticia Global del dia
 */
public class MobilNote implements Note {


    @SerializedName(alternate = {"edTitle"}, value = "title")
    private String title;

    /* Uuid ya sea de impresa o web */
    @SerializedName(alternate = {"uuid", "uid", "id"}, value = "uuid_salida")
    private String uuid;

    /**
     * Descripcion
     */
    @SerializedName("edSummary")
    private String description;


    @SerializedName(alternate = {"absolute_url", "site_url", "url", "navUrl"}, value = "urlSalida")
    private String url;

    private boolean isFormatUrl = false;

    @SerializedName(alternate = {"section"}, value = "sectionName")
    private String seccionName;

    /**
     * Skipped by Gson; built on the first getSection call from seccionName, so its title is null
     * when the JSON has no section key.
     */
    private transient Section section;

    @SerializedName("images")
    private List<ImageNote> images;

    private ImageContainer container;

    private String seccionDescripcion;

    /**
     * A value set through setSeccionDescripcion wins over the raw section name from the JSON.
     */
    public String getSeccionDescripcion() {
        return seccionDescripcion != null ? seccionDescripcion : seccionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Built from the JSON images on the first call and cached; a null list gives an empty container.
     * setContainer replaces the cache.
     */
    public ImageContainer getContainer() {
        if (container == null) {
            container = new ImageContainer();
            if (this.images != null) {
                for (ImageNote n : this.images) {
                    container.add(n);
                }
            }
        }
        return container;
    }

    public void setContainer(ImageContainer container) {
        this.container = container;
    }

    public Section getSection() {
        if (section == null) {
            section = new Section();
            section.setTitle(this.seccionName);
        }
        return section;
    }

    public ImageContainer getImagesContainer() {
        // Returns the same cached container as getContainer, so setContainer also changes what
        // this method returns.
        return getContainer();
    }

    public String getId() {
        // String.split drops trailing empty strings, so "a/b/c.html" gives "c.html" and "a/b/"
        // gives "b"; a null URL gives a null id.
        if (url != null) {
            String[] s = url.split("/");
            return s[s.length - 1];
        }
        return null;
    }

    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion=seccionDescripcion;
    }
}
