/*
 * Builds the home screen in two stages that share state. The first stage zips four feeds fetched
 * in parallel on io threads. It builds an ordered list: one full-span cover note, then the top
 * secondaries and the secondaries, each formatted by the every-third rule. It runs the neighbour
 * pass, records the item count in itemsPortada, and then replaces the adapter's contents. When
 * that stage completes, the second stage fetches the extra blocks with blocking calls on an io
 * thread. Each block gets a target index of itemsPortada plus its numeric id in positions. Each
 * block is inserted at that index or appended, and the neighbour pass runs again.
 */
package jornada.unam.mx.lajornada.view.sections.inicio;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;
import jornada.unam.mx.lajornada.view.wrappers.components.NoteCollection;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.ServiceJornadaMovilImp;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.movil.MobilNote;
import mx.sydavio.jornada.model.news.video.VideoListSpecialResources;
import mx.sydavio.jornada.services.JornadaVideoService;
import mx.sydavio.jornada.services.ServiceJornadaWebService;
import mx.sydavio.jornada.services.VideoService;

public class SectionInicio extends ItemNoteFragment {

    public static SectionInicio newInstance() {
        return new SectionInicio();
    }

    // A note between two full-span notes becomes full span as well.
    public static Consumer<List<Note>> formatColumnsBetweenNotes = (notes) -> {
        // The scan updates the list in place from left to right. A note widened at index i
        // therefore counts as the left neighbour for i + 1. For example, spans [full, half, full]
        // become all full. Flags are only ever set to true.
        for(int i = 0; i < notes.size(); i++) {
            int left = i - 1;
            int right = i + 1;

            // The first and last items have only one neighbour, so they are never changed here.
            if (left >= 0 && right < notes.size()) {
                ViewNote currentNode = (ViewNote) notes.get(i);
                ViewNote leftNode = (ViewNote) notes.get(left);
                ViewNote rightNode = (ViewNote) notes.get(right);

                if(leftNode.isFullSpan() && rightNode.isFullSpan()) {
                    currentNode.setFullSpan(true);
                }
            }
        }
    };

    ServiceJornada serviceJornada = new ServiceJornadaWebService();
    ServiceJornadaMovilImp servicePortada = new ServiceJornadaMovilImp();
    VideoService serviceVideo = new JornadaVideoService();
    /**
     * Maps each extra wrapper to its target adapter index. It is written on the io thread and read
     * in the main-thread subscriber.
     */
    private Map<Object, Integer> positions = new HashMap<>();
    /**
     * Number of items in the first stage's list. It is zero until the first zip result is combined
     * and is the base offset for every extra's position.
     */
    private int itemsPortada = 0;

    // Every third note spans the full width.
    private Function<List<MobilNote>, List<Note>> convertionNoteToViewWithFormat = (notes) -> {
        List<Note> result = new ArrayList<>(notes.size());
        int itemCount = 0;
        // itemCount restarts at zero on each call, so each group counts its own every-third notes.
        // Indices 2, 5, 8 and so on become full span.
        for (int i = 0; i < notes.size(); i++) {
            ViewNote node = wrappNote(notes.get(i));
            result.add(node);
            node.setUpdated(true);
            itemCount += 1;
            if (itemCount == 3){
                node.setFullSpan(true);
                itemCount = 0;
            }
            // When a full-span note at i has a full-span note at i - 2 and a half-width note at i
            // - 1, that middle note is widened too. With full spans at 3 and 5, index 4 becomes
            // full.
            if (node.isFullSpan()) {
                int left = i - 1;
                int leftLeft = left - 1;
                if (left >= 0) {
                    ViewNote leftNote = (ViewNote) result.get(left);
                    if (leftLeft >= 0 && ((ViewNote) result.get(leftLeft)).isFullSpan() && !leftNote.isFullSpan()) {
                        leftNote.setFullSpan(true);
                    }
                }
            }
        }
        if (!result.isEmpty() && result.size() >= 1) {
            return result;
        }
        return result;
    };


    @SuppressLint("CheckResult")
    @Override
    public void populate() {
                // zip emits only once all four sources have emitted. Each source is subscribed on
                // an io thread, so the requests run in parallel.
                Observable.zip(servicePortada.getPortada().subscribeOn(Schedulers.io()),
                            servicePortada.getSecundariosTop().subscribeOn(Schedulers.io()),
                            servicePortada.getSecundarios().subscribeOn(Schedulers.io()),
                            servicePortada.getDestacados().subscribeOn(Schedulers.io()),
                            (portadas, topSecundarios, secondariesMobilsNotes, destacadas) -> {
                                List<Note> result = new ArrayList<>();

                                // An empty cover list throws IndexOutOfBoundsException here, and
                                // the zip reports it to the error handler below.
                                ViewNote firstNote = wrappNote(portadas.getContent().get(0));
                                firstNote.setFullSpan(true);
                                firstNote.setUpdated(true);
                                result.add(firstNote);

                                // The order is cover, top secondaries, then secondaries. That
                                // order decides the positions that the extras are offset from.
                                result.addAll(convertionNoteToViewWithFormat.apply(topSecundarios.getContent()));

                                result.addAll(convertionNoteToViewWithFormat.apply(secondariesMobilsNotes.getContent()));

                                // Recorded before the neighbour pass. The pass changes only spans,
                                // not the count.
                                itemsPortada = result.size();

                                // Run over the joined list, so notes at the boundaries between
                                // groups are also checked against their neighbours.
                                formatColumnsBetweenNotes.accept(result);
                                return result;
                            }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
            .doOnComplete(() -> {
                // Runs only on completion. The error handler below stops the indicator when the
                // first stage fails.
                swipeRefreshLayout.setRefreshing(false);
                // Every call in this callable blocks, so it must stay on the io scheduler set just
                // below.
                Observable.fromCallable(() -> {

                    // 1. Pedimos al servicio todas las notas extras de la seccion inicio
                    List<Note> extras = serviceJornada.getExtenralNotes().blockingSingle();

                    // 2. Preparamos las notas extras para ser wrapped.
                    List<ViewNote> extrasNotes = new ArrayList();

                    // variables necesarias para preparar la NoteCollection de Sin Frontera
                    NoteCollection sinFronteras = null;

                    // "Sin fronteras Principal" must come before "Secondary". Otherwise sinFronteras
                    // is still null and the collection is dropped.
                    for (Note note : extras) {

                        // si es una lista de videos realizamos una peticion adicional para llenar el bloque.
                        if (note instanceof VideoListSpecialResources) {
                            VideoListSpecialResources videoList = (VideoListSpecialResources) note;
                            // Each video list needs one more blocking request to fill its slides
                            // before it is wrapped.
                            List<Note> videos = serviceVideo.getVideosList(videoList.getIdLista(), videoList.getLimit()).blockingSingle();
                            videoList.setList(videos);
                            ViewNote extra = new ViewNote(note);
                            extra.setFullSpan(true);

                            extrasNotes.add(extra);
                            // The target index is the first-stage count plus the note id parsed as
                            // an integer. For example, 20 items and id "4" give 24. A non-numeric
                            // id throws NumberFormatException and ends the whole stage.
                            positions.put(extra, (itemsPortada + Integer.valueOf(note.getId())));
                        } else if (note.getTitle().contains("Sin fronteras Principal")) {
                            Section section = new Section();
                            section.setTitle("Sin Fronteras");
                            section.setTag("sin-frontera-main");
                            List<Note> otherNotes = serviceJornada.getNotes(section).blockingSingle();
                            // Only the first note of this section is kept as the collection's main
                            // note.
                            Note mainNote = otherNotes.get(0);
                            sinFronteras = new NoteCollection(mainNote);

                        } else if (note.getTitle().contains("Sin fronteras Secondary")) {
                            Section section = new Section();
                            section.setTitle("Sin Fronteras");
                            section.setTag("sin-frontera-second");

                            if (sinFronteras != null) {
                                List<Note> otherNotes = serviceJornada.getNotes(section).blockingSingle();
                                sinFronteras.setNotes(otherNotes);
                                ViewNote extra = new ViewNote(sinFronteras);
                                extra.setFullSpan(true);

                                extrasNotes.add(extra);
                                // The position comes from the Secondary note's id, not from the
                                // Principal note's id.
                                positions.put(extra, (itemsPortada + Integer.valueOf(note.getId())));
                            }

                        }else {
                            ViewNote extra = new ViewNote(note);
                            extra.setFullSpan(true);

                            extrasNotes.add(extra);
                            positions.put(extra, (itemsPortada + Integer.valueOf(note.getId())));
                        }
                    }

                    return extrasNotes;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    ((InicioRecyclerViewAdapter) recyclerView.getAdapter()).formatBetweenNotes();
                })
                .subscribe((notes) -> {
                    for(Note note : notes) {
                        // Extras are inserted in the order they were emitted, and each insertion
                        // shifts later items. A target at or past the current count, such as 24
                        // with 20 items, is appended instead.
                        if ((positions.get(note)) >= recyclerView.getAdapter().getItemCount()) {
                            ((InicioRecyclerViewAdapter) recyclerView.getAdapter()).add(note);
                        } else {
                            ((InicioRecyclerViewAdapter) recyclerView.getAdapter()).add(note, (positions.get(note)));
                        }
                    }
                } , (error) -> {
                    // Errors from this stage, including failed blocking calls, go to the shared
                    // error handler.
                    UtilsCommonts.onError.accept(getContext(), error);
                });
            }).subscribe(
                (notes) -> {

                    // The first-stage list replaces whatever the adapter held before, so a refresh
                    // starts from a clean list.
                    UpdateItems adapter = (UpdateItems)recyclerView.getAdapter();
                    adapter.removeAllItems();
                    adapter.add(notes);
                },
                (error) -> {
                    UtilsCommonts.onError.accept(getContext(), error);
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    private int getIndexFromList(Note note, List<Note> list) {
        for(int i = 0; i < list.size(); i++) {
            Note n = list.get(i);
            // Matches by uuid, so equal notes in different wrappers are found. Returns -1 when
            // nothing matches.
            if (note.getUuid().equals(n.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private List<Note> getNotesFromSection(Section section, List<Note> notes, int maxNotes) {
        List<Note> result = new ArrayList(maxNotes);
        for (Note note: notes) {
            if (note.getSection().getTitle().equals(section.getTitle())) {
                ViewNote viewNote = wrappNote(note);
                viewNote.setUpdated(true);
                viewNote.setColumn(true);
                result.add(viewNote);
            }
            // This check comes after the add, so a maxNotes of 0 or less never stops the loop and
            // every matching note is returned.
            if (result.size() == maxNotes) {
                break;
            }
        }

        return result;
    }

    private ViewNote wrappNote(Note note) {
        return new ViewNote(note);
    }

    @Override
    protected void configRecyclerAdapter() {

        if (recyclerView != null) {
                // The adapter starts empty and is an InicioRecyclerViewAdapter, which the casts in
                // populate rely on. Nothing is set up when recyclerView is null.
                InicioRecyclerViewAdapter adapter = new InicioRecyclerViewAdapter(new ArrayList<Note>(), itemNoteEvent, getChildFragmentManager());
                recyclerView.setAdapter(adapter);
        }
    }
}
