/*
 * One video as a Note, filled by Gson from video API responses or built directly from url, text
 * and thumbnail. getUrl prefers the HLS stream over the plain file. getImagesContainer turns the
 * single thumbnail url into an ImageContainer on first call and caches it. The section description
 * is not part of the JSON and is set by callers through setSeccionDescripcion.
 */
package mx.sydavio.jornada.model.news.video;

import com.google.gson.annotations.SerializedName;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

public class VideoNota implements Note {

    @SerializedName("id")
    private String id;
    @SerializedName("archivo")
    private String urlVideo;
    @SerializedName("descripcion_plain")
    private String descripcion;
    @SerializedName("titulo")
    private String titulo;

    /**
     * The JSON key "thumbnail_640" fills this field. It is the only image source used by
     * getImagesContainer.
     */
    @SerializedName("thumbnail_640")
    private String image;
    /**
     * The field starts null and is built lazily from image, so later changes to image do not show
     * after the first getImagesContainer call.
     */
    private ImageContainer imageContainer;
    @SerializedName("slug")
    private String slug;
    @SerializedName("hls")
    private String hlsVideo;

    private String seccionDescripcion;

    public VideoNota() {
    }

    /**
     * Slug and HLS url stay null here, so getUuid returns null and getUrl falls back to urlVideo.
     * The position is stored as the id string, e.g. 3 becomes "3".
     */
    public VideoNota(String urlVideo, String descripcion, String titulo, String image, int notePosition) {
        this.urlVideo = urlVideo;
        this.descripcion = descripcion;
        this.titulo = titulo;
        this.image = image;
        id = String.valueOf(notePosition);
    }


    @Override
    public String getTitle() {
        return titulo;
    }

    @Override
    public String getUuid() {
        // The slug, not the id, serves as the Note uuid.
        return slug;
    }

    @Override
    public String getDescription() {
        return descripcion;
    }

    @Override
    public String getUrl() {
        // An empty HLS string counts as absent, so "" falls back to the archivo url.
        return hlsVideo != null && hlsVideo.length() > 0 ? hlsVideo : urlVideo;
    }


    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion;
    }

    @Override
    public Section getSection() {
        // Each call returns a new Section built with the no-argument constructor, so changes to
        // the result are not kept.
        return new Section();
    }

    @Override
    public ImageContainer getImagesContainer() {
        // One ImageNote holding the thumbnail url, which may be null, is added once and the same
        // container is returned afterwards.
        if (imageContainer == null) {
            imageContainer = new ImageContainer();
            ImageNote imageNote = new ImageNote();
            imageNote.setUrl(image);
            imageContainer.add(imageNote);
        }
        return imageContainer;
    }

    @Override
    public String getId() {
        return id;
    }


    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }
}
