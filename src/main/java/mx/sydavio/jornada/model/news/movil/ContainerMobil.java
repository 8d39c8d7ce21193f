/*
 * Gson envelope for the mobile news feed: the content array deserializes into MobilNote items and
 * is null when the key is absent.
 */
package mx.sydavio.jornada.model.news.movil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contenedor mobil de MobilNote
 */
public class ContainerMobil {

    @SerializedName("content")
    private List<MobilNote> content;

    public List<MobilNote> getContent() {
        return content;
    }

    public void setContent(List<MobilNote> content) {
        this.content = content;
    }
}
