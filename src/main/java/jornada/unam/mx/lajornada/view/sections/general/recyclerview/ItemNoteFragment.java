/*
 * Shows a section's notes in a two-column staggered RecyclerView with pull-to-refresh. onCreate
 * takes the Section from the arguments. onCreateView sets up the layout manager, an empty
 * MyItemNoteRecyclerViewAdapter and the swipe layout, then calls populate, which each pull calls
 * again. populate picks one of two paths by section tag; both mark which ViewNotes span the full
 * width and then replace the adapter's items through UpdateItems. Clicks go to the
 * ItemNotesFragmentEvent taken from the host in onAttach, which runs before onCreateView, so the
 * adapter built there receives it.
 */
package jornada.unam.mx.lajornada.view.sections.general.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.jornada.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.CandidatoNote;
import mx.sydavio.jornada.services.ServiceJornadaWebService;

public class ItemNoteFragment extends Fragment {

    /**
     * Bundle key for the Section. populate needs the section set, because it reads
     * section.getTag().
     */
    public static final String ARG_SECTION = "argumentSectionFragment";
    protected Section section;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;
    // Customize parameters
    private int mColumnCount = 2;
    private ServiceJornada serviceJornada = new ServiceJornadaWebService();

    /**
     * Stays null when the host does not implement ItemNotesFragmentEvent, and the adapter then
     * ignores taps.
     */
    protected ItemNotesFragmentEvent itemNoteEvent;
    /** The running request of a list that keeps it, dropped with its view. */
    protected Disposable disposable;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemNoteFragment() {
    }

    /**
     * Ignores columnCount and sets no arguments, so section stays null for an instance made here.
     */
    @SuppressWarnings("unused")
    public static ItemNoteFragment newInstance(int columnCount) {
        return new ItemNoteFragment();
    }

    @SuppressWarnings("unused")
    public static ItemNoteFragment newInstance(Section section) {
        ItemNoteFragment fragment = new ItemNoteFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            section =
                    (Section) getArguments().getSerializable(ARG_SECTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itemnote_list, container, false);

        // Both branches look up R.id.list and do the same thing. With mColumnCount at 2, the
        // staggered grid from configRecycler is used.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = view.findViewById(R.id.list);
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                configRecycler(context);
            }
        } else {
            Context context = view.getContext();
            recyclerView = view.findViewById(R.id.list);
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                configRecycler(context);
            }
        }

        // The adapter must exist before populate runs, because its callbacks cast
        // recyclerView.getAdapter() to UpdateItems.
        configRecyclerAdapter();

        // Must run before the setRefreshing call below, which uses the field assigned here.
        configSwipeRefresh(view);

        // The spinner is shown for the first load; both populate paths turn it off when their
        // request completes or fails.
        swipeRefreshLayout.setRefreshing(true);
        populate();
        return view;
    }

    /**
     * Two vertical columns. GAP_HANDLING_NONE keeps items where they were laid out instead of
     * moving them to close gaps, so the full-span marks computed in populate decide the rows.
     */
    protected void configRecycler(Context context) {
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The adapter starts with an empty list that it keeps, then clears and refills, so every load
     * reuses the same adapter instead of replacing it.
     */
    protected void configRecyclerAdapter() {
        if (recyclerView != null) {
            MyItemNoteRecyclerViewAdapter adapter = new MyItemNoteRecyclerViewAdapter(new ArrayList<Note>(), itemNoteEvent);
            recyclerView.setAdapter(adapter);
        }
    }

    private void configSwipeRefresh(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);

        if (swipeRefreshLayout != null) {
            // A pull runs populate again, which replaces all items. The spinner shown by the pull
            // is turned off by the completion or error callbacks.
            swipeRefreshLayout.setOnRefreshListener(() -> populate());
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Neither populate path in this class stores its subscription, so disposable is null
        // unless a subclass assigns it; hence the check.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemNotesFragmentEvent) {
            itemNoteEvent = (ItemNotesFragmentEvent) context;
        }
    }

    @SuppressLint("CheckResult")
    public void populate() {
        // The "elecciones-2018" tag selects the path that merges two requests, and any other tag
        // loads the plain note list.
        if (section.getTag().equals("elecciones-2018")) {
            populateElecciones2018();
        } else {
            // Fetching runs on a new thread. The map that follows comes after observeOn, so the
            // span marking runs on the main thread.
            serviceJornada.getNotes(section)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(list -> {
                        List<Note> viewNotes = new ArrayList<>(list.size());
                        // spanCounter counts the notes since the last full-width one, and every
                        // third becomes full-width. With seven notes, indices 0, 3 and 6 span both
                        // columns, and the rest pair up as 1-2 and 4-5.
                        int spanCounter = 0;

                        // La primera nota y cada tercera ocupan todo el ancho
                        for (int i = 0; i < list.size(); i++) {
                            ViewNote viewNote = new ViewNote(list.get(i));
                            viewNotes.add(viewNote);
                            if (i == 0) {
                                viewNote.setFullSpan(true);
                            } else {
                                spanCounter++;

                                if (spanCounter == 3) {
                                    viewNote.setFullSpan(true);
                                    spanCounter = 0;
                                }

                                // When a full-width note has another full-width note two places
                                // back and a half-width one in between, that lone note is widened
                                // as well, so it does not sit beside an empty column.
                                if (viewNote.isFullSpan()) {
                                    int previousIndex = i - 2;
                                    ViewNote previous = (ViewNote) viewNotes.get(i - 1);
                                    if (previousIndex >= 0) {
                                        if (((ViewNote) viewNotes.get(previousIndex)).isFullSpan() &&
                                                !previous.isFullSpan()) {
                                            previous.setFullSpan(true);
                                        }
                                    }
                                }
                            }
                        }

                        // If the last note would be alone in its row, it is widened. index is the
                        // distance back to the penultimate note, capped at the list size. With
                        // five notes, note 3 is full-width, so note 4 is widened. With six, note 4
                        // is half-width, so notes 4 and 5 share a row. With one note, index points
                        // at note 0 itself.
                        if (!viewNotes.isEmpty()) {
                            int index = list.size() < 2 ? list.size() : 2;
                            ViewNote penultimateNote = (ViewNote) viewNotes.get(viewNotes.size() - index);
                            ViewNote lastNote = (ViewNote) viewNotes.get(viewNotes.size() - 1);

                            if (penultimateNote.isFullSpan()) {
                                lastNote.setFullSpan(true);
                            }
                        }
                        return viewNotes;
                    }).doOnComplete(() ->
                    swipeRefreshLayout.setRefreshing(false)
            ).subscribe(viewNotes -> {
                        // Clearing and then adding replaces the adapter's list in one pass.
                        UpdateItems<Note> adapter = (UpdateItems<Note>) recyclerView.getAdapter();
                        adapter.removeAllItems();
                        adapter.add(viewNotes);
                    },
                    error -> {
                        swipeRefreshLayout.setRefreshing(false);
                        // The spinner is stopped first. A fragment with no activity then skips the
                        // message, since the Toast needs its context.
                        if((getActivity() == null) || (getActivity().getApplicationContext() == null)) {
                            return;
                        }
                        error.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "196 item nota-->"+ error.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("198 ItemNota -->", String.valueOf(error.getMessage()));
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void populateElecciones2018() {
        // Both requests run on io threads, and zip pairs their emissions. The combiner therefore
        // waits for both, and a failure of either reaches the error callback.
        Observable.zip(serviceJornada.getElecciones2018Notes(section).subscribeOn(Schedulers.io()),
                serviceJornada.getNotes(section).subscribeOn(Schedulers.io()),
                (elecciones, notas) -> {
                    List<Note> viewNotes = new ArrayList<>();

                    // Candidate notes from getElecciones2018Notes get the same span marking as in
                    // populate. The end check here needs at least two notes, since a single note
                    // is already full-width.
                    int spanCounter = 0;
                    for (int i = 0; i < elecciones.size(); i++) {
                        ViewNote viewNote = new ViewNote(elecciones.get(i));
                        viewNotes.add(viewNote);
                        if (i == 0) {
                            viewNote.setFullSpan(true);
                        } else {
                            spanCounter++;

                            if (spanCounter == 3) {
                                viewNote.setFullSpan(true);
                                spanCounter = 0;
                            }

                            if (viewNote.isFullSpan()) {
                                int previousIndex = i - 2;
                                ViewNote previous = (ViewNote) viewNotes.get(i - 1);
                                if (previousIndex >= 0) {
                                    if (((ViewNote) viewNotes.get(previousIndex)).isFullSpan() &&
                                            !previous.isFullSpan()) {
                                        previous.setFullSpan(true);
                                    }
                                }
                            }
                        }
                    }

                    if(viewNotes.size() >= 2){
                        ViewNote penultimateNote = (ViewNote) viewNotes.get(viewNotes.size() - 2);
                        ViewNote lastNote = (ViewNote) viewNotes.get(viewNotes.size() - 1);

                        if (penultimateNote.isFullSpan()) {
                            lastNote.setFullSpan(true);
                        }
                    }

                    // Encabezado de solo título que separa las notas de candidatos del resto
                    Section seccionCandidato = new Section();
                    // The header carries the section's tag with an empty title. Being full-width
                    // and title-only, it takes a row of its own.
                    seccionCandidato.setTag(section.getTag());
                    seccionCandidato.setTitle("");
                    CandidatoNote candidatoNote = new CandidatoNote();
                    candidatoNote.setSection(seccionCandidato);
                    ViewNote candidato = new ViewNote(candidatoNote);
                    candidato.setFullSpan(true);
                    candidato.setSoloTitulo(true);
                    viewNotes.add(candidato);

                    // The ordinary notes follow the header with no span set here, so their width
                    // is whatever ViewNote gives by default.
                    for (int i = 0; i < notas.size(); ++i) {
                        ViewNote viewNote = new ViewNote(notas.get(i));
                        viewNotes.add(viewNote);
                    }
                    return viewNotes;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> swipeRefreshLayout.setRefreshing(false))
                .subscribe(viewNotes -> {
                            UpdateItems<Note> adapter = (UpdateItems<Note>) recyclerView.getAdapter();
                            adapter.removeAllItems();
                            adapter.add(viewNotes);
                        },
                        error -> {
                            // Here the error goes to the shared UtilsCommonts.onError handler
                            // rather than a Toast, and the spinner is stopped after that.
                            UtilsCommonts.onError.accept(getContext(), error);
                            swipeRefreshLayout.setRefreshing(false);
                        });
    }

    /**
     * Implemented by the host activity to receive a tapped note. The adapter calls it from each
     * row's click listener.
     */
    public interface ItemNotesFragmentEvent {
        void onClickNote(Note note);
    }

}
