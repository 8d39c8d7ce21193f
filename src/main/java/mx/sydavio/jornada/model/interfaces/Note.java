package mx.sydavio.jornada.model.interfaces;

import java.io.Serializable;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.news.ImageContainer;

/**
 * Para crear modelos de blogs o notas se debe utilizar esta interafz para estnadarizar la estructura del mvc
 */

public interface Note extends Title,Serializable {

    /**
     * Shared by BasicNote and NoteBlog. getId and getUuid may return null.
     */
    String getUuid();
    String getSeccionDescripcion();
    String getDescription();
    String getUrl();
    Section getSection();
    ImageContainer getImagesContainer();
    String getId();
    void setSeccionDescripcion(String seccionDescripcion);

}
