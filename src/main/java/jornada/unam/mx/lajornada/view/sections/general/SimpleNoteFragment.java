/*
 * Shows one BasicNote through data binding. newInstance puts the note in the arguments Bundle,
 * onCreate reads it back, and onCreateView hands it to the layout through setNoticia. A fragment
 * created without newInstance binds a null note.
 */
package jornada.unam.mx.lajornada.view.sections.general;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentSimpleNoteBinding;

import mx.sydavio.jornada.model.news.BasicNote;

/**
 * Shows one note as a card (fragment_simple_note): section, title, description and its image or
 * image slider.
 */
public class SimpleNoteFragment extends Fragment {

    private static final String ARG_NOTE = "simpleNote";
    private BasicNote note;

    public static SimpleNoteFragment newInstance(BasicNote note) {
        SimpleNoteFragment fragment = new SimpleNoteFragment();
        Bundle args = new Bundle();
        // Arguments outlive the fragment's re-creation, so the note comes back after a
        // configuration change. That requires the note to be Serializable.
        args.putSerializable(ARG_NOTE, note);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            note = (BasicNote) getArguments().getSerializable(ARG_NOTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSimpleNoteBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_note, container, false);
        // The note may be null here when the fragment was built without arguments.
        binding.setNoticia(note);
        return binding.getRoot();
    }
}
