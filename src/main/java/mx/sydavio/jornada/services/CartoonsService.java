/*
 * Contract for fetching the cartoon notes of one Date as an Observable list.
 */
package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;

public interface CartoonsService {
    Observable<List<Note>> getCartoons(Date date);
}
