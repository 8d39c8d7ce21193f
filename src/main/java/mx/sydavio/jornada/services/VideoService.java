/*
 * Declares the video operations: a paged list of notes, the notes for one video section, the
 * section titles, and one video by id, each delivered as an RxJava Observable.
 */
package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.interfaces.Title;
import mx.sydavio.jornada.model.news.video.SectionVideo;
import mx.sydavio.jornada.model.news.video.VideoNota;

public interface VideoService {

    public Observable<List<Note>> getVideosList(int currentPage, int pageSize);

    public Observable<List<Note>> getVideosSeccion(SectionVideo section);

    public Observable<List<Title>> getSecciones();

    public Observable<VideoNota> getVideo(String id);
}
