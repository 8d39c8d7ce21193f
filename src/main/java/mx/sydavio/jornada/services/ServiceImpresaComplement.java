package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.detail.DetailNote;
import mx.sydavio.jornada.model.news.impresa.ContainerPosicion;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;

/**
 * Declares Observable lookups for ImpresaMobilNote lists of the Portada and ContraPortada, a
 * ContainerPosicion, Note lists overall or for one section key, the Section list, and a DetailNote
 * for a given Note. Each implementation decides how a section key maps to a request.
 */
public interface ServiceImpresaComplement {

    Observable<List<ImpresaMobilNote>> getPortadaNotes();

    Observable<List<ImpresaMobilNote>> getContraPortadaNotes();

    Observable<ContainerPosicion> getOrden();

    Observable<List<Note>> getNotas();

    Observable<List<Section>> getSecciones();

    Observable<List<Note>> getNotas(String section);

    Observable<DetailNote> getDetailNote(Note nota);

    Observable<List<Note>> getRayuela();
}
