/*
 * Shows one note as a full-width item card with a player icon, made to serve as a pager page.
 * newInstance puts the note in the fragment's arguments, onCreate reads it back into the field,
 * and onCreateView wraps it in a ViewNote bound to the item layout. Because the note lives in the
 * arguments bundle, it is restored when the system re-creates the fragment.
 */
package jornada.unam.mx.lajornada.view.sections.inicio.video;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentItemnoteBinding;

import jornada.unam.mx.lajornada.view.sections.notes.DetalleNotaActivity;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;

public class ItemVideoListFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments; the ViewNote is then built around null.
     */
    private Note note;

    public ItemVideoListFragment() {
        // Required empty public constructor
    }

    public static ItemVideoListFragment newInstance(Note note) {
        Bundle args = new Bundle();
        // Shares the detail activity's key, so any note passed this way is read with the same key
        // that activity uses.
        args.putSerializable(DetalleNotaActivity.ARG_NOTA, note);

        ItemVideoListFragment fragment = new ItemVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            note = (Note) getArguments().getSerializable(DetalleNotaActivity.ARG_NOTA);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentItemnoteBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_itemnote, container, false);
        View rootView = binding.getRoot();

        // Both flags are set before binding, so the layout sees the full-span and player-icon
        // settings on its first bind.
        final ViewNote viewNote = new ViewNote(note);
        viewNote.setFullSpan(true);
        viewNote.setDisplayIconPlayer(true);
        binding.setNoticia(viewNote);
        return rootView;
    }

}
