/*
 * Simple XML model of a Directory document: its inline Item elements are parsed as NotaImpresa,
 * alongside the sections and Rayuela text elements.
 */
package mx.sydavio.jornada.model.news.impresa;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Contenedor de notas
 */
@Root(name = "Directory")
public class ContainerNotas {

    @ElementList(inline = true, name = "Item")
    private List<NotaImpresa> notas;

    @Element(name = "sections")
    private String secciones;

    @Element(name = "Rayuela")
    private String rayuela;

    public String getRayuela() {
        return rayuela;
    }


    public List<NotaImpresa> getNotas() {
        return notas;
    }
}
