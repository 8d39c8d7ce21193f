/*
 * Loads notes through serviceJornada.getBitacoras(1), wraps each returned Note in a ViewNote and
 * replaces the whole contents of the recycler's adapter with them. The request field, the swipe
 * spinner and the recycler are inherited from GaleriasFragment.
 */
package jornada.unam.mx.lajornada.view.sections.galleries.bitacoras;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.galleries.GaleriasFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;

public class BitacorasFragment extends GaleriasFragment {

    public static BitacorasFragment newInstance() {
        return new BitacorasFragment();
    }


    @Override
    public void populate() {
        // The request runs on an io thread, and everything after observeOn, including the map
        // below, runs on the main thread. The spinner is stopped on completion here and on failure
        // in the error callback, because doOnComplete does not run on error.
        disposable = serviceJornada.getBitacoras(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() ->
                 swipeRefreshLayout.setRefreshing(false))
                 .map(notes -> {
            List<ViewNote> viewNoteList = new ArrayList<>();
            for (Note note: notes) {
                viewNoteList.add(new ViewNote(note));
            }
            return viewNoteList;
        }).subscribe(viewNoteList -> {
                    // The adapter must implement UpdateItems. Clearing before adding makes each
                    // load a full replacement rather than an append.
                    UpdateItems<ViewNote> adapter = (UpdateItems<ViewNote>)recyclerView.getAdapter();
                    adapter.removeAllItems();
                    adapter.add(viewNoteList);
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    UtilsCommonts.onError.accept(getContext(), error);
                });
    }
}
