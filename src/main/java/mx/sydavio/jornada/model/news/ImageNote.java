/*
 * Serializable image model that Gson reads from several key names. getThumbnail derives a
 * thumbnail URL by appending IMAGE_SCALE to url unless scaling was turned off, and getDescription
 * falls back to the title.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import mx.sydavio.jornada.model.interfaces.Title;

public class ImageNote implements Title, Serializable {

    public static final String IMAGE_SCALE = "/image_medium";
    /**
     * Defaults to true; ExternalNoteLink sets it to false to get the plain URL.
     */
    boolean scale = true;

    @SerializedName(alternate = {"current_photo", "fotografia_original"}, value = "url")
    private String url;
    /**
     * Filled from snap, but getThumbnail ignores it and derives its value from url.
     */
    @SerializedName("snap")
    private String thumbnail;
    @SerializedName(alternate = {"current_description", "caption"}, value = "description")
    private String description;

    @SerializedName(alternate = {"titulo", "alt"}, value = "title")
    private String title;

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the description first, then the title; null when both are null.
     */
    public String getDescription() {
        if (description != null)
            return description;
        if (title != null)
            return title;
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * For example, url x/foto.jpg gives x/foto.jpg/image_medium. With scaling off, "" + url yields
     * the text "null" when url is null.
     */
    public String getThumbnail() {

        if (scale)
            return url + IMAGE_SCALE;
        return "" + url;
    }

}
