/*
 * Lists the day's cartoons in a vertical RecyclerView. populate fetches them from CartoonsService,
 * wraps each Note in a ViewNote, replaces the adapter's contents and drives the base class's
 * swipe-refresh indicator. Clicks reach the host activity through CartoonEvents. The fragment
 * picks that interface up in onAttach and passes it to CartoonsRecyclerViewAdapter when the
 * adapter is created.
 */
package jornada.unam.mx.lajornada.view.sections.cartoons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.services.CartoonsService;
import mx.sydavio.jornada.services.CartoonsServiceImp;

public class CartoonsFragment extends ItemNoteFragment {

    CartoonsService cartoonsService = new CartoonsServiceImp();

    CartoonEvents cartoonEvents;

    public static CartoonsFragment newInstance() {
        return new CartoonsFragment();
    }


    @SuppressLint("CheckResult")
    @Override
    public void populate() {
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // can be touched. The subscription is kept in the base class's disposable field.
        disposable = cartoonsService.getCartoons(new Date())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> swipeRefreshLayout.setRefreshing(false))
                .map(notes -> {
                    // Each Note becomes a ViewNote because the adapter casts every item to
                    // ViewNote when binding.
                    List<ViewNote> notas=new ArrayList<>();
                    for(Note note : notes){
                        notas.add(new ViewNote(note));
                    }
                    return notas;})
                .subscribe(
                        cartoons -> {
                            // A successful result replaces the list rather than appending to it,
                            // so a refresh shows no duplicates.
                            UpdateItems adaptador = ((UpdateItems) recyclerView.getAdapter());
                            adaptador.removeAllItems();
                            adaptador.add(cartoons);
                        },
                        t -> {
                            // The refresh indicator is stopped here too, because doOnComplete does
                            // not run when the stream ends in an error.
                            swipeRefreshLayout.setRefreshing(false);
                            UtilsCommonts.onError.accept(getContext(), t);
                        }
                );
    }

    @Override
    protected void configRecycler(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void configRecyclerAdapter(){
        if(recyclerView!=null){
            CartoonsRecyclerViewAdapter myItemRecyclerViewAdapter = new CartoonsRecyclerViewAdapter(
                    new ArrayList<>(), cartoonEvents);
            recyclerView.setAdapter(myItemRecyclerViewAdapter);
        }
    }

    public interface CartoonEvents{
        void onClickCartoon(Note note);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements CartoonEvents receives clicks. Otherwise the field stays
        // null, and the adapter ignores taps when it is given null.
        if(context instanceof CartoonEvents){
            this.cartoonEvents=(CartoonEvents)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.cartoonEvents=null;
    }
}
