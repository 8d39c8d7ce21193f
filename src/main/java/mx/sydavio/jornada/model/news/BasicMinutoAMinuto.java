/*
 * Gson-filled holder of a popup's status, URL, title, web view size and auto-close time. Every
 * value is kept as the raw string read from JSON. Nothing here parses, checks or converts them, so
 * callers must read the size and time text themselves.
 */
package mx.sydavio.jornada.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * Clase para representar un popup
 */
public class BasicMinutoAMinuto {

    @SerializedName("status")
    protected String status;
    @SerializedName("site_url")
    protected String url;
    @SerializedName("title")
    protected String title;
    /**
     * The raw "webviewsize" text. A setter lets code replace it after parsing, for example with a
     * default when the JSON left it null.
     */
    @SerializedName("webviewsize")
    protected String webSize;
    /**
     * Propiedad que define en que tiempo cerrar las webviews
     */
    @SerializedName("autoclosetime")
    protected String timeClose;

    public String getStatus() {
        return status;
    }

    public String getWebSize() {
        return webSize;
    }

    public void setWebSize(String webSize) {
        this.webSize = webSize;
    }

    public void setTimeClose(String timeClose) {
        this.timeClose = timeClose;
    }

    public String getTimeClose() {
        return timeClose;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists all five fields, and prints null for any key that was absent from the JSON.
     */
    @Override
    public String toString() {
        return "BasicMinutoAMinuto{" +
                "status='" + status + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", webSize='" + webSize + '\'' +
                ", timeClose='" + timeClose + '\'' +
                '}';
    }
}
