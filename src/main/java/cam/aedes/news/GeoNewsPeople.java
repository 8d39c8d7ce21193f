package cam.aedes.news;

public class GeoNewsPeople {

    public int id;
    public String name;
    public String country;
    public String refurl;
    public String link;

    public double geo_lat;
    public double geo_long;


    public GeoNewsPeople(String n, String c, String refu, String l, double geo_lat, double geo_long, int i) {

        if (i != 0) this.id = i;
        this.name = n;
        this.country = c;
        this.refurl = refu;
        this.link = l;

        this.geo_lat = geo_lat;
        this.geo_long = geo_long;

    }

}
