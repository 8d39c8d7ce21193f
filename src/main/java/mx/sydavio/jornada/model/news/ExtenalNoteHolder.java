/*
 * Gson model of one external resource: its title, content link, display order, placeholder image
 * and type.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * Clase para representar una nota externa
 */
public class ExtenalNoteHolder {

    /**
     * Known values for type. Nothing here checks that a parsed type is one of them.
     */
    public static final String IFRAME = "iframe";
    public static final String LINK = "link";
    public static final String API = "api";

    @SerializedName("title")
    String titulo;

    @SerializedName("content")
    String linkContenido;

    /**
     * Stays 0 when the JSON omits order.
     */
    @SerializedName("order")
    int orden;

    @SerializedName("place_holder")
    String imageLink;

    @SerializedName("type")
    String type;

    public int getOrden() {
        return orden;
    }

    public String getType() {
        return type;
    }

    public String getLinkContenido() {
        return linkContenido;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getImageLink() {
        return imageLink;
    }

}
