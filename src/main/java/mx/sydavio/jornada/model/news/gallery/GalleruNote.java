/*
 * Gson model of one photo gallery entry, shown as a Note. The JSON supplies the title, id, site
 * URL and the URL of a medium-size main photo. Description and uuid are always empty strings, and
 * getSection returns a new, empty Section on each call.
 */
package mx.sydavio.jornada.model.news.gallery;

import com.google.gson.annotations.SerializedName;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

public class GalleruNote implements Note {


    @SerializedName("titulo")
    private String titulo;
    @SerializedName("id")
    private String id;
    @SerializedName("site_url")
    private String url;
    @SerializedName("fotografia_principal_mediana_url")
    private String image;

    private ImageContainer imageContainer;

    private String seccionDescripcion;

    @Override
    public String getTitle() {
        return titulo;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion;
    }

    @Override
    public Section getSection() {
        return new Section();
    }

    @Override
    public ImageContainer getImagesContainer() {
        // Wraps the single photo URL in a one-item container on the first call and caches it. A
        // missing photo key still yields one ImageNote, with a null URL.
        if (imageContainer == null) {
            imageContainer = new ImageContainer();
            ImageNote note = new ImageNote();
            note.setUrl(image);
            imageContainer.add(note);
        }
        return imageContainer;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }
}
