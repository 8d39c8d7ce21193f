/*
 * Gson model of a web article detail whose images and videos JSON objects deserialize straight
 * into their container types. When the JSON omits either one, an empty container is created on
 * demand, so the three media predicates never meet a null. For any instance at most one predicate
 * is true, and all three are false when neither kind of media is present.
 */
package mx.sydavio.jornada.model.news.detail;

import com.google.gson.annotations.SerializedName;

import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.video.VideosContainer;

public class SimpleDetailNote implements DetailNote {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("images")
    private ImageContainer imageContainer;

    @SerializedName("videos")
    private VideosContainer videosContainer;

    @SerializedName("byline")
    private String autor;

    @Override
    public boolean hasOnlyImages() {
        return getImages().hasImages() && !getVideosContainer().hasVideos();
    }

    @Override
    public boolean hasOnlyVideos() {
        return getVideosContainer().hasVideos() && !getImages().hasImages();
    }


    @Override
    public boolean hasVideosAndImages() {
        return getVideosContainer().hasVideos() && getImages().hasImages();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public ImageContainer getImages() {
        if (imageContainer == null) {
            imageContainer = new ImageContainer();
        }
        return imageContainer;
    }

    @Override
    public VideosContainer getVideos() {
        // Returns the same object as getVideosContainer, so both getters share one lazily created
        // container.
        return getVideosContainer();
    }

    @Override
    public String getAutor() {
        return autor;
    }

    /**
     * Replaces a missing video list with an empty container, as getImages does for images.
     */
    public VideosContainer getVideosContainer() {
        if (videosContainer == null) {
            videosContainer = new VideosContainer();
        }
        return videosContainer;
    }
}
