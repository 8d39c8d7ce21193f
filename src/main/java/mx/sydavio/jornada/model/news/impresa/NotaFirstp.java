/*
 * Holds the joined text of a firstp XML element as built by FirstpConverter; contenido starts as
 * an empty string rather than null.
 */
package mx.sydavio.jornada.model.news.impresa;

import org.simpleframework.xml.Root;

@Root(name = "firstp", strict = false)
public class NotaFirstp {

    String contenido;

    public NotaFirstp() {
        this.contenido = "";
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }
}
