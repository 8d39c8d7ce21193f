/*
 * Gson model of a print-edition article detail, filled from the title, text, byline and images
 * JSON keys. Images arrive as a plain list and are copied into an ImageContainer on first access.
 * Videos are never carried, so the video predicates are always false.
 */
package mx.sydavio.jornada.model.news.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.video.VideosContainer;

/**
 * Detalle de una nota de impresa
 */
public class ImpresaDetailNote implements DetailNote {

    @SerializedName("title")
    private String titulo;
    @SerializedName("text")
    private String content;

    private ImageContainer imageContainer;
    @SerializedName("byline")
    private String autor;

    @SerializedName("images")
    List<ImageNote> imageNotes;


    @Override
    public boolean hasOnlyImages() {
        // Ignores videos entirely, unlike SimpleDetailNote, which also requires that no videos be
        // present.
        return getImages().hasImages();
    }

    @Override
    public boolean hasOnlyVideos() {
        return false;
    }

    @Override
    public boolean hasVideosAndImages() {
        return false;
    }


    @Override
    public String getTitle() {
        return titulo;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Filled from imageNotes on the first call and cached; a missing list gives an empty container.
     * Later changes to imageNotes are not seen.
     */
    @Override
    public ImageContainer getImages() {
        if (imageContainer == null) {
            imageContainer = new ImageContainer();
            if (imageNotes != null && imageNotes.size() > 0) {
                imageContainer.getList().addAll(imageNotes);
            }
        }
        return imageContainer;
    }

    @Override
    public VideosContainer getVideos() {
        // A fresh container on every call; nothing from the JSON is ever put in it.
        return new VideosContainer();
    }

    @Override
    public String getAutor() {
        return autor;
    }
}
