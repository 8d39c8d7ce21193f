package mx.sydavio.jornada.model.news.impresa;

import mx.sydavio.jornada.model.news.impresa.converter.FirstpConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Una nota del directorio de la edición impresa (dir.xml); su primer párrafo se lee con
 * FirstpConverter.
 */
@Root(name = "Item", strict = false)
public class NotaImpresa {

    @Element(name = "firstp", required = false)
    @Convert(FirstpConverter.class)
    private NotaFirstp firstp;
}
