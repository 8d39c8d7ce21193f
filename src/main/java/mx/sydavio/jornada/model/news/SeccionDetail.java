/*
 * Pairs a section with its own copy of a note list, so later changes to the caller's list do not
 * affect it.
 */
package mx.sydavio.jornada.model.news;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.model.Section;

/**
 * Clase para representar una sección con sus noticias
 */
public class SeccionDetail {

    private List<BasicNote> noticias;

    private Section section;

    public SeccionDetail() {
        noticias = new ArrayList<>();
    }

    /**
     * notas must be non-null, since addAll needs a list to copy.
     */
    public SeccionDetail(List<BasicNote> notas, Section section) {
        noticias = new ArrayList<>();
        noticias.addAll(notas);
        this.section = section;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, as it is after the no-argument
     * constructor.
     */
    public BasicNote getNoticiaInicial() {
        return noticias.get(0);
    }

    public Section getSection() {
        return section;
    }
}
