/*
 * Shows a mobile note by binding it to a layout and loading its URL in a WebView.
 * newInstance(Note) stores the note in the arguments, onCreate reads it back as a MobilNote, and
 * onCreateView binds it and starts loading the page.
 */
package jornada.unam.mx.lajornada.view.sections.noticia;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentShowNoticiaBinding;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.movil.MobilNote;

public class ShowNoticiaFragment extends Fragment {
    /**
     * Argument key for the serialized note; it is separate from the detail activity's key.
     */
    public final static String ARG_NOTE = "ARGAS_NOTE";

    public MobilNote noticia;

    public ShowNoticiaFragment() {
        // Required empty public constructor
    }

    public static ShowNoticiaFragment newInstance() {
        ShowNoticiaFragment fragment = new ShowNoticiaFragment();
        Bundle args = new Bundle();
        // Sets an empty argument bundle, so onCreate finds no note and noticia stays null.
        fragment.setArguments(args);
        return fragment;
    }

    public static ShowNoticiaFragment newInstance(Note note) {
        ShowNoticiaFragment fragment = new ShowNoticiaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_NOTE, note);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored Note is cast to MobilNote, so a note of another type throws
            // ClassCastException here.
            noticia = (MobilNote) getArguments().getSerializable(ARG_NOTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        FragmentShowNoticiaBinding fragmentShowNoticiaBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_show_noticia, container, false);
        View rootView = fragmentShowNoticiaBinding.getRoot();
        fragmentShowNoticiaBinding.setNoticia(noticia);
        // JavaScript is turned on before loadUrl so that the page's scripts run on its first load.
        fragmentShowNoticiaBinding.viewNoticiaWeb.getSettings().setJavaScriptEnabled(true);
        fragmentShowNoticiaBinding.viewNoticiaWeb.loadUrl(noticia.getUrl());

        return rootView;
    }

}
