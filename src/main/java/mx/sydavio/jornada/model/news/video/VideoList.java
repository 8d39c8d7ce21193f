/*
 * Gson-mapped reference to one video list: its url, active flag and slug, with the list id taken
 * from the url path.
 */
package mx.sydavio.jornada.model.news.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoList implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("activo")
    private boolean activo;

    @SerializedName("slug")
    private String slug;

    public VideoList() {
    }

    public VideoList(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActivo() {
        return activo;
    }

    /**
     * String.split drops trailing empty strings, so "/listas/7/videos" gives ["", "listas", "7",
     * "videos"] and this returns "7". A url ending in "/" has the segment before the last one
     * picked instead. A url with fewer than two segments throws ArrayIndexOutOfBoundsException.
     */
    public String getId() {
        String[] link = url.split("/");
        return link[link.length - 2];
    }
}
