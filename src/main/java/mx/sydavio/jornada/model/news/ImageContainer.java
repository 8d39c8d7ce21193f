/*
 * Serializable list of ImageNote values. add keeps the list free of repeated entries, and
 * hasImages and hasMany report whether it holds any, or more than one, image.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Envoltura para envolver a ImageNotes
 */
public class ImageContainer implements Serializable {

    /**
     * Definicion de las imagenes de una nota
     */
    @SerializedName("content_images")
    private List<ImageNote> list;

    /**
     * Starting with an empty list lets hasImages and hasMany work on a container built in code.
     */
    public ImageContainer() {
        // evitar null pointer
        list = new ArrayList<>();
    }

    /**
     * Recreates the list if Gson or setList left it null. A note already present is skipped; since
     * ImageNote defines no equals, that means the same instance.
     */
    public void add(ImageNote note) {
        if (list == null)
            list = new ArrayList<>();
        if (!list.contains(note))
            list.add(note);
    }

    public List<ImageNote> getList() {
        return list;
    }

    public void setList(List<ImageNote> list) {
        this.list = list;
    }

    /**
     * Both checks read list directly, so they require that it is non-null.
     */
    public boolean hasImages() {
        return !list.isEmpty();
    }

    public boolean hasMany() {
        return list.size() > 1;
    }
}
