/*
 * Shows a static note view: onCreateView inflates the fragment_show_noticia layout through its
 * data binding class and returns the root view without binding any data.
 */
package jornada.unam.mx.lajornada.view.sections.vistas;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentSingleNoteBinding;

/**
 * A simple {@link Fragment} subclass.
 */
public class SingleNote extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        FragmentSingleNoteBinding fragmentSingleNoteBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_show_noticia,container, false);
        return fragmentSingleNoteBinding.getRoot();
    }
}
