/*
 * Gson model of a news note behind the Note interface. Most fields can be read from one of several
 * JSON key names. Missing values are filled in lazily: getSection falls back to an empty Section,
 * getId derives an id from the URL, and getContainer builds a one-image container from the flat
 * image fields when no "images" list was read. getImagesContainer delegates to getContainer, so a
 * subclass that overrides getContainer changes what Note users see.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;

/**
 * Clase para representar una nota Basica
 */
public class BasicNote implements Note {

    /**
     * Image path treated as no image: getContainer adds no ImageNote when urlImage equals it
     * exactly.
     */
    public static final String EMPTY_IMAGE = "++resource++lajornada.portal.theme/imagenes/sol-jornada.png";
    /**
     * Gson accepts uuid_salida, uuid or uid for this field; if several appear, the last one parsed
     * wins.
     */
    @SerializedName(alternate = {"uuid", "uid"}, value = "uuid_salida")
    protected String uuid;
    @SerializedName("title")
    protected String title;
    @SerializedName("description")
    protected String description;
    @SerializedName(alternate = {"absolute_url", "site_url", "url"}, value = "urlSalida")
    protected String url;
    /**
     * Has no SerializedName, so Gson only fills it from a key literally named section; otherwise
     * it is set through setSection.
     */
    protected Section section;
    @SerializedName(alternate = {"thumb_image", "object_img", "imagesrc"}, value = "img")
    protected String urlImage;
    @SerializedName(alternate = {"thumb_image_description", "descriptionimg", "imagedescription"}, value = "imgDescription")
    protected String descriptionImage;
    @SerializedName("images")
    protected ImageContainer container;
    @SerializedName("api_url")
    protected String urlApi;
    /**
     * Utilizado para identificar la noticia
     */
    protected String id = null;

    /**
     * Constructor vacío utilizado para el objecto de Gson
     */
    public BasicNote() {
    }

    /**
     * Builds a note by hand. The int id is stored as its decimal string, so getId returns it
     * without looking at the URL.
     */
    public BasicNote(String title, String url, String urlImage, String descriptionImage, String description, int id) {
        this.title = title;
        this.url = url;
        this.urlImage = urlImage;
        this.description = description;
        this.id = String.valueOf(id);
        this.descriptionImage = descriptionImage;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Basic notes carry no section description: the getter always returns "" and the setter
     * ignores its argument.
     */
    @Override
    public String getSeccionDescripcion() {
        return "";
    }

    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {

    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * When no section is set, each call returns a new empty Section. Callers never get null, but
     * changes to that object are not kept.
     */
    public Section getSection() {
        if (section == null)
            return new Section();
        return section;
    }

    @Override
    public ImageContainer getImagesContainer() {
        return getContainer();
    }

    /**
     * Uses the explicit id first, else the last "/"-separated segment of url; for example, a/b/123
     * and a/b/123/ both give 123, because split drops trailing empty strings. Returns null only
     * when both id and url are null.
     */
    @Override
    public String getId() {
        if (id != null)
            return id;
        if (url != null) {
            String[] st = url.split("/");
            return st[(st.length - 1)];
        }
        return null;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    /**
     * Built once on the first call and then cached. It gets one ImageNote only when
     * descriptionImage and urlImage are both non-null and urlImage is not EMPTY_IMAGE; otherwise
     * it stays empty. A container set by Gson or setContainer is returned unchanged.
     */
    public ImageContainer getContainer() {
        if (container == null) {
            this.container = new ImageContainer();
            if (descriptionImage != null && urlImage != null && !urlImage.equals(EMPTY_IMAGE)) {
                ImageNote imageNote = new ImageNote();
                imageNote.setUrl(urlImage);
                imageNote.setDescription(descriptionImage);
                container.add(imageNote);
            }
        }
        return container;
    }

    public void setContainer(ImageContainer container) {
        this.container = container;
    }

    public String getUrlApi() {
        return urlApi;
    }
}
