package mx.sydavio.jornada.services;

import io.reactivex.Observable;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;

public interface ServiceBlogs {
    Observable<List<Note>> getBlogs();

    Observable<List<String>> getSections();

    /**
     * Blog notes of one blog and user.
     */
    Observable<List<Note>> getBlogs(String blogId, String userId);
}
