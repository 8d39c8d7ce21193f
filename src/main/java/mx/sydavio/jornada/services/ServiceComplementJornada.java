/*
 * Implements ServiceComplements without performing any request for extra elements.
 */
package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;

public class ServiceComplementJornada implements ServiceComplements {

    @Override
    public Observable<List<Note>> getExtraElements() {
        return null;
    }

}
