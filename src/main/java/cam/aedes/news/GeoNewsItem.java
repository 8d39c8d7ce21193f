/*
 * Plain holder for one news entry with a map position: text, image, link and latitude/longitude,
 * all set by the constructor.
 */
package cam.aedes.news;

public class GeoNewsItem {

    public int id;
    public String title;
    public String content;
    public String image;
    public String caption;
    public String link;

    public double geo_lat;
    public double geo_long;


    public GeoNewsItem(String title, String content, String image, String caption, String link,   double geo_lat, double geo_long, int id) {

        // An id of 0 is skipped, leaving the field at its default, also 0.
        if (id != 0) this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.caption = caption;
        this.link = link;

        this.geo_lat = geo_lat;
        this.geo_long = geo_long;

    }

}
