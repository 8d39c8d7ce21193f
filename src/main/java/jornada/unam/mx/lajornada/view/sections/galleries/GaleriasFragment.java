/*
 * Reuses CartoonsFragment's list screen for photo galleries. configRecyclerAdapter installs a
 * GaleriaRecyclerViewAdapter. populate fetches page 1 of the galleries, wraps each Note in a
 * ViewNote and replaces the adapter's contents. The GaleriaEvent comes from the host activity in
 * onAttach and is cleared in onDetach. recyclerView, swipeRefreshLayout and disposable belong to
 * the parent class.
 */
package jornada.unam.mx.lajornada.view.sections.galleries;

import android.annotation.SuppressLint;
import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.cartoons.CartoonsFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.services.ServiceJornadaWebService;

public class GaleriasFragment extends CartoonsFragment{

    /**
     * Set only when the host activity implements GaleriaEvent; otherwise null.
     */
    protected GaleriaEvent galeriaEvent;
    protected ServiceJornada serviceJornada = new ServiceJornadaWebService();

    public static GaleriasFragment newInstance() {
        return new GaleriasFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    public void populate(){
        // map comes after observeOn, so the Note-to-ViewNote wrapping runs on the main thread. The
        // refresh spinner is stopped both on completion and in the error handler.
        disposable = serviceJornada.getGalerias(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> swipeRefreshLayout.setRefreshing(false)).map(notes -> {
            List<ViewNote> viewNotes = new ArrayList<>();

            for (Note note : notes)
                viewNotes.add(new ViewNote(note));

            return viewNotes;
        }).subscribe(viewNotes -> {
            UpdateItems updateItems = (UpdateItems) recyclerView.getAdapter();
            // Clearing before adding makes a refresh replace the rows instead of appending. Each
            // of the two calls triggers its own full refresh.
            updateItems.removeAllItems();
            updateItems.add(viewNotes);
        }, throwable -> {
            swipeRefreshLayout.setRefreshing(false);
            UtilsCommonts.onError.accept(getContext(), throwable);
        });
    }

    @Override
    protected void configRecyclerAdapter() {
        if (recyclerView != null) {
            // The adapter keeps the galeriaEvent value current at this call, and later changes in
            // onAttach or onDetach do not reach it.
            final GaleriaRecyclerViewAdapter adapter = new GaleriaRecyclerViewAdapter(new ArrayList<>(), galeriaEvent);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof GaleriaEvent){
            galeriaEvent = (GaleriaEvent) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        galeriaEvent = null;
    }

    public interface GaleriaEvent{
        void onClickGaleria(Note note);
    }
}
