/*
 * Defines how the app fetches the newspaper's content as RxJava streams. Sections arrive as a
 * Single. Note lists, note details, carousel order, galleries, bitacoras, gallery images, external
 * notes and minute-by-minute items arrive as Observables. Both service clients use the timeout
 * constants for their HTTP connections.
 */
package mx.sydavio.jornada;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicCarousel;
import mx.sydavio.jornada.model.news.BasicMinutoAMinuto;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;

public interface ServiceJornada {

    /**
     * Both HTTP clients use this value, in TIME_OUT_UNIT, for their read and connect timeouts, so
     * each limit is 20 seconds.
     */
    int TIME_OUT = 20;

    TimeUnit TIME_OUT_UNIT = TimeUnit.SECONDS;

    Single<List<Section>> getSections();

    Observable<List<Note>> getNotes(Section section);

    Observable<List<Note>> getElecciones2018Notes(Section section);

    /**
     * ServiceJornadaImp turns the date into a yyyy-MM-dd string before requesting that day's
     * notes.
     */
    Observable<List<Note>> getNotes(Date date);

    Observable<List<Note>> getNotesToDay();

    Observable<List<DetailNote>> getDetailNote(Note note);

    Observable<BasicCarousel> getOrdenCarousel();

    Observable<List<Note>> getGalerias(int page);

    Observable<List<Note>> getBitacoras(int page);

    Observable<List<ImageNote>> getImagenesGaleria(String tag);

    Observable<List<Note>> getExtenralNotes();

    Observable<List<BasicMinutoAMinuto>> getMinutoAMinuto();
}
