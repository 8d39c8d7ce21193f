/*
 * Gson wrapper for the sections response: the "results" array becomes the SectionVideo list from
 * getResultados.
 */
package mx.sydavio.jornada.model.news.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoSectionsContainer {

    @SerializedName("results")
    private List<SectionVideo> resultados;

    public VideoSectionsContainer() {
    }

    public List<SectionVideo> getResultados() {
        return resultados;
    }
}
