/*
 * Holds one blog entry read from JSON. Each field is filled from the key named in its
 * SerializedName annotation and is read only through getters, and Serializable lets it travel in a
 * Bundle.
 */
package mx.sydavio.jornada.model.news.blogs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contenido de una entrada de blog: título, texto, liga y autor.
 */
public class NoteItem implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key "author" fills autorBlog.
     */
    @SerializedName("author")
    private AutorBlog autorBlog;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public AutorBlog getAutorBlog() {
        return autorBlog;
    }
}
