/*
 * Adapts a Gson-read blog post to the Note interface. Title, description and URL come from the
 * nested data item, and the section description is the blogger name unless one was set. The post
 * has no uuid or section of its own: getUuid gives null, and getSection gives a new empty Section
 * on each call. Its image container is built once from the author's picture.
 */
package mx.sydavio.jornada.model.news.blogs;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

public class NoteBlog implements Note {

    @SerializedName("postid")
    private String postId;

    @SerializedName("blog_id")
    private String blogId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("nombre_bloggero")
    private String nombreBloggero;

    @SerializedName("fecha_creacion")
    private Date fechaCreacion;

    @SerializedName("fecha_publicacion")
    private Date fechaPublicacion;

    @SerializedName("titulo_blog")
    private String tituloBlog;

    /**
     * May be null. getTitle and getDescription then return "", and getUrl null.
     */
    @SerializedName("data_item")
    private NoteItem data;

    /**
     * Built lazily by getImagesContainer, never read from JSON.
     */
    private ImageContainer imageContainer;

    /**
     * Set only through setSeccionDescripcion; while null, the blogger name is used.
     */
    private String seccionDescripcion;

    public String getTitle() {
        if (data == null)
            return "";
        return data.getTitle();
    }

    /**
     * The value given to setSeccionDescripcion, else the blogger name.
     */
    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion != null ? seccionDescripcion : getNombreBloggero();
    }

    @Override
    public String getUuid() {
        return null;
    }

    public String getDescription() {
        if (data == null)
            return "";
        return data.getContent();
    }

    public String getUrl() {
        if (data == null)
            return null;
        return data.getUrl();
    }

    public Section getSection() {
        return new Section();
    }

    public ImageContainer getImagesContainer() {
        if (imageContainer == null) {
            this.imageContainer = new ImageContainer();
            ImageNote note = new ImageNote();
            if (data != null && data.getAutorBlog() != null && data.getAutorBlog().getImageNote() != null) {
                note.setUrl("http:" + data.getAutorBlog().getImageNote().getUrl());
                imageContainer.add(note);
            }
        }
        return imageContainer;
    }

    /**
     * Returns blogId, not postId, as the note id.
     */
    @Override
    public String getId() {
        return blogId;
    }

    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }

    public String getUserId() {
        return userId;
    }

    public Date getFechaPublicacion() {
        return fechaPublicacion;
    }

    public String getTituloBlog() {
        return tituloBlog;
    }

    public NoteItem getData() {
        return data;
    }

    public String getNombreBloggero() {
        return nombreBloggero;
    }
}
