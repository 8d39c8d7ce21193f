/*
 * Maps one Item of the gallery XML onto the Note interface. The url and thumbnail elements hold
 * relative paths. Each is joined to a fixed base URL and a date segment that the XML does not
 * supply, so the caller must set it with setDate. Description, id and uuid come back as empty
 * strings.
 */
package mx.sydavio.jornada.model.news.cartoons;

import mx.sydavio.jornada.ApiHosts;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Item")
public class CartoonNote implements Note {

    private final static String base_url = ApiHosts.of("http://www.newspaper.example/");

    @Element(name = "thumbnail")
    private String thumbnail;

    @Element(name = "caption")
    private String title;

    @Element(name = "url")
    private String image;

    @Element(name = "author")
    private String autor;

    /**
     * Filled only through setDate, never by the XML parser.
     */
    private String date;

    private ImageContainer imageContainer;

    private String seccionDescripcion;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return base_url + date + image;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion;
    }

    @Override
    public Section getSection() {
        return new Section();
    }

    @Override
    public ImageContainer getImagesContainer() {
        // Built once from the thumbnail path and then cached, so setDate must come before the
        // first call or the cached URL keeps the old date.
        if (imageContainer == null) {
            imageContainer = new ImageContainer();
            ImageNote image = new ImageNote();
            image.setUrl(base_url + date + thumbnail);
            imageContainer.add(image);
        }
        return imageContainer;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getUuid() {
        return "";
    }

    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
