/*
 * A note that also carries a list of other notes. It is built either from explicit fields or by
 * copying another note. setNotes stores the given list reference, and getNotes returns that same
 * list.
 */
package jornada.unam.mx.lajornada.view.wrappers.components;

import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;

public class NoteCollection extends BasicNote {

    private List<Note> notes;

    public NoteCollection(String title, String url, String urlImage, String descriptionImage, String description, String id) {
        super(title, url, urlImage, descriptionImage, description,0);
        this.id = id;
    }

    /**
     * Copies only id, title, description, image container and url from the given note. Every other
     * inherited field keeps its default, and notes stays null until setNotes is called.
     */
    public NoteCollection(Note note) {
        this.id =  note.getId();
        this.title = note.getTitle();
        this.description =  note.getDescription();
        this.container = note.getImagesContainer();
        this.url = note.getUrl();
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public List<Note> getNotes() {
        return notes;
    }
}
