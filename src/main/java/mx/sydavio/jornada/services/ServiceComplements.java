/*
 * Declares one source of extra notes, delivered as an Observable list of Note.
 */
package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;

public interface ServiceComplements {

    Observable<List<Note>> getExtraElements();
}
