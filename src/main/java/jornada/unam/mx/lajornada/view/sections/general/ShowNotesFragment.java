/*
 * Fetches the notes of the Section passed in the arguments and shows each one as a child
 * SimpleNoteFragment stacked in R.id.layouNotas. onCreate reads the section, and onCreateView
 * starts the request and returns the view at once. The result callback then builds one child
 * transaction for the whole list. The subscription is kept in disposable and disposed in
 * onDestroyView, so results that arrive after the view is gone are not applied.
 */
package jornada.unam.mx.lajornada.view.sections.general;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentSeccionDetalleBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.services.ServiceJornadaWebService;

/**
 * Shows the notes of a section, each one in its own {@link SimpleNoteFragment}.
 * Use the {@link ShowNotesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShowNotesFragment extends Fragment {

    /**
     * Bundle key under which newInstance(Section) stores the section and onCreate reads it back.
     */
    public static final String SECTION_FRAGMENT = "seccionFragment";
    private Section section;

    private OnFragmentInteractionListener mListener;
    /** The notes request of the current view, disposed with it. */
    private Disposable disposable;

    ServiceJornada serviceJornada = new ServiceJornadaWebService();

    /**
     * Without arguments, section stays null, and that null is what getNotes receives in
     * onCreateView.
     */
    public static ShowNotesFragment newInstance() {
        return new ShowNotesFragment();
    }

    public static ShowNotesFragment newInstance(Section section) {
        ShowNotesFragment fragment = new ShowNotesFragment();
        Bundle args = new Bundle();
        args.putSerializable(SECTION_FRAGMENT, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            section = (Section) getArguments().getSerializable(SECTION_FRAGMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            FragmentSeccionDetalleBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.fragment_seccion_detalle, container, false);

        View view = binding.getRoot();
            // Fetching happens on a new thread and the callbacks run on the main thread, where the
            // child fragment manager may be used.
            disposable = serviceJornada.getNotes(section).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(notes -> {
                        // The first note replaces whatever the container held, which removes
                        // children from an earlier load, and every later note is added after it in
                        // list order. For notes A, B, C the transaction is: replace A, add B, add
                        // C, then one commit.
                        boolean first = true;
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        for (Note note : notes) {
                            // Each note must be a BasicNote, or this cast throws
                            // ClassCastException.
                            addViewToViewGroup(this, (BasicNote) note, fragmentTransaction, first);
                            first = false;
                        }
                        fragmentTransaction.commit();
                    }, error -> {
                        UtilsCommonts.onError.accept(getContext(), error);
                    });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // disposable is assigned in onCreateView, which runs before this, so it holds the
        // subscription of the current view.
        disposable.dispose();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional: a context that does not implement the interface leaves
        // mListener null.
        if (context instanceof ShowNotesFragment.OnFragmentInteractionListener) {
            mListener = (ShowNotesFragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Optional listener for interaction events of this fragment, taken from the
     * context it is attached to.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Each child is tagged with the note's title, so notes with the same title share a tag, and
     * findFragmentByTag returns only one of them.
     */
    protected static void addViewToViewGroup(Fragment fragment,
                                      BasicNote note, FragmentTransaction fragmentTransaction,
                                      boolean first) {
        if (first) {
            fragmentTransaction.replace(R.id.layouNotas, SimpleNoteFragment.newInstance(note),
                    note.getTitle());
        } else {
            fragmentTransaction.add(R.id.layouNotas, SimpleNoteFragment.newInstance(note),
                    note.getTitle());
        }
    }

}
