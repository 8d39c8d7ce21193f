/*
 * Gson wrapper for a page of videos. The list is read from "results" or, failing that, from
 * "content_videos", along with the total count.
 */
package mx.sydavio.jornada.model.news.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosContainer {

    /**
     * Gson uses "content_videos" when "results" is absent, so both response shapes fill this list.
     */
    @SerializedName(value = "results", alternate = "content_videos")
    private List<VideoNota> videos;
    @SerializedName("count")
    private int count;
    @SerializedName("next")
    private String siguiente;

    public List<VideoNota> getVideos() {
        return videos;
    }

    public int getCount() {
        return count;
    }

    /**
     * False both when the key was missing, leaving null, and when the array was empty.
     */
    public boolean hasVideos() {
        return videos != null && !videos.isEmpty();
    }

}
