/*
 * Gson model that holds the note list read from the "carousel" JSON key.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasicCarousel {

    @SerializedName("carousel")
    List<BasicNote> orden;

    public List<BasicNote> getOrden() {
        return orden;
    }
}
