/*
 * Gson-mapped description of one video section: its slug, display name, active flag, raw video
 * links and the VideoList entries. The name is exposed through the Title interface, so a list of
 * these can be shown as section titles. JornadaVideoService.getVideosSeccion walks the list
 * entries to fetch the videos of each list.
 */
package mx.sydavio.jornada.model.news.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Title;

public class SectionVideo implements Title, Serializable {

    @SerializedName("slug")
    private String slug;

    /**
     * The JSON key "nombre" fills this field, which getTitle returns.
     */
    @SerializedName("nombre")
    private String title;

    @SerializedName("activo")
    private boolean activo;

    @SerializedName("videos")
    private List<String> videosLink;

    /**
     * Each entry's url ends in the numeric list id, which VideoList.getId extracts.
     */
    @SerializedName("listas")
    private List<VideoList> list;

    public SectionVideo() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isActivo() {
        return activo;
    }

    public List<String> getVideosLink() {
        return videosLink;
    }

    public List<VideoList> getList() {
        return list;
    }
}
