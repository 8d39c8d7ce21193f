/*
 * Builds the printed edition's cover page as a list. populate() zips the cover and back-cover note
 * streams and orders them into one list. It wraps each note in a ViewNoteImpresa behind a header
 * row and replaces the adapter contents with the result. configRecycler and configRecyclerAdapter
 * set up the linear list and the ImpresaRecyclerViewAdapter that receives it. Two helper functions
 * detect or synthesize a "foto" note, which the adapter shows as a picture row that ignores
 * clicks.
 */
package jornada.unam.mx.lajornada.view.sections.impresas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import mx.sydavio.jornada.services.ServiceImpresaComplement;
import mx.sydavio.jornada.services.ServiceImpresaMobil;

public class InicioImpresaFragment extends ItemNoteFragment {

    ServiceImpresaComplement serviceImpresa = new ServiceImpresaMobil();

    public static InicioImpresaFragment newInstance() {
        return new InicioImpresaFragment();
    }

    /**
     * Returns a new ImpresaMobilNote of type "foto" that holds only the first image whose URL
     * contains key. It returns null when no image matches or the list is empty.
     */
    BiFunction<List<ImageNote>, String, Note> findKeyWordOnImages = (images, key) -> {
        if(images.isEmpty()) return null;
        for(ImageNote image : images){
            if(image.getUrl().contains(key)){
                ImpresaMobilNote note = new ImpresaMobilNote();
                note.getImagesContainer().add(image);
                note.setType("foto");
                return note;
            }
        }
        return null;
    };

    /**
     * True when any note in the list has type "foto"; false for an empty list.
     */
    Function<List<ImpresaMobilNote>, Boolean> hasMainImage = notes -> {
        for (ImpresaMobilNote note : notes){
            if("foto".equals(note.getType())){
                return true;
            }
        }
        return false;
    };

    @SuppressLint("CheckResult")
    @Override
    public void populate() {
        // zip pairs one emission from each stream, so the combiner waits for both lists and runs
        // once per pair.
        Observable
                .zip(serviceImpresa.getPortadaNotes(),
                        serviceImpresa.getContraPortadaNotes(),
                        (portada, contra) -> {
                            List<ImpresaMobilNote> portadaFinal = new ArrayList<>();
                            // Notes of type "foto" are moved out of portada to the front of the
                            // result, keeping their order.
                            for (Iterator<ImpresaMobilNote> iterator = portada.iterator(); iterator.hasNext();) {
                                ImpresaMobilNote note = iterator.next();
                                if("foto".equals(note.getType())){
                                    iterator.remove();
                                    portadaFinal.add(note);
                                }
                            }
                            // When the cover has no "foto" note, the first note with an image
                            // whose URL contains "portada" is replaced by a synthesized picture
                            // note at the head. The loop stops at that first match.
                            if(portadaFinal.isEmpty()){
                                for (Iterator<ImpresaMobilNote> iterator = portada.iterator(); iterator.hasNext();) {
                                    ImpresaMobilNote note = iterator.next();
                                    if(portadaFinal.isEmpty() && note.getImagesContainer().hasImages()){
                                        Note portadaNote = this.findKeyWordOnImages.apply(note.getImagesContainer().getList(), "portada");
                                        if(portadaNote != null){
                                            portadaFinal.add(0, (ImpresaMobilNote) portadaNote);
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                            // The result order is cover pictures, remaining cover notes,
                            // back-cover "bullet" notes, then the rest of the back cover. Example:
                            // portada [A, B(foto), C] and contra [D(bullet), E with an image URL
                            // containing "contra"] give [B, A, C, D, F], where F is a picture note
                            // built from E's image and E itself is dropped.
                            portadaFinal.addAll(portada);
                            for (Iterator<ImpresaMobilNote> iterator = contra.iterator(); iterator.hasNext();) {
                                ImpresaMobilNote note = iterator.next();
                                if(note.getType()!= null && note.getType().equals("bullet")){
                                    portadaFinal.add(note);
                                    iterator.remove();
                                }
                            }

                            // The back cover gets the same fallback: a synthesized picture note
                            // goes to the head of contra and the note it came from is removed.
                            if(!this.hasMainImage.apply(contra)){
                                for (Iterator<ImpresaMobilNote> iterator = contra.iterator(); iterator.hasNext();) {
                                    ImpresaMobilNote note = iterator.next();
                                    if(note.getImagesContainer().hasImages()){
                                        Note contraPortadaNote = this.findKeyWordOnImages.apply(note.getImagesContainer().getList(), "contra");
                                        if(contraPortadaNote != null){
                                            contra.add(0, (ImpresaMobilNote) contraPortadaNote);
                                            // contra is changed directly rather than through the
                                            // iterator, so the loop must break at once; another
                                            // next() would throw ConcurrentModificationException.
                                            contra.remove(note);
                                            break;
                                        }
                                    }
                                }
                            }
                            portadaFinal.addAll(contra);
                            return portadaFinal;
                        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {this.swipeRefreshLayout.setRefreshing(false);})
                .map(notes -> {
                    List<ViewNoteImpresa> newelements = new ArrayList<>(notes.size());
                    // The first row is an empty-titled note flagged as a title section, which the
                    // adapter renders as the cover header with the date.
                    ImpresaMobilNote noteTitle = new ImpresaMobilNote();
                    noteTitle.setTitle("");
                    ViewNoteImpresa viewNote = new ViewNoteImpresa(noteTitle);
                    viewNote.setTitleSeccion(true);
                    newelements.add(viewNote);
                    for (ImpresaMobilNote note : notes){
                        newelements.add(new ViewNoteImpresa(note));
                    }
                    for(int i = 0; i < newelements.size(); i++){
                        if(newelements.get(i).isRayuela()){
                            break;
                        }
                    }
                    return newelements;
                })
                .subscribe(notes -> {
                    // The adapter's contents are cleared before the new rows are added, so a
                    // repeated populate() does not append duplicates.
                    UpdateItems items = (UpdateItems) this.recyclerView.getAdapter();
                    items.removeAllItems();
                    items.add(notes);
                }, error -> {
                    this.swipeRefreshLayout.setRefreshing(false);
                    UtilsCommonts.onError.accept(this.getContext(), error);
                });
    }

    @Override
    protected void configRecycler(Context context) {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void configRecyclerAdapter() {
        if (this.recyclerView != null) {
            // Starts with an empty list that populate fills. The fragment's itemNoteEvent is
            // passed in so that note clicks reach it.
            ImpresaRecyclerViewAdapter adapter = new ImpresaRecyclerViewAdapter(new ArrayList<>(), this.itemNoteEvent);
            this.recyclerView.setAdapter(adapter);
        }
    }
}
