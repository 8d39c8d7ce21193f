/*
 * Loads the print-edition notes for this fragment's section and replaces the list's contents with
 * them. The service request runs on a new thread, and the mapping and the subscriber run on the
 * Android main thread. Each note is wrapped in a ViewNoteImpresa. Completion stops the
 * pull-to-refresh indicator, and errors go to the shared error handler.
 */
package jornada.unam.mx.lajornada.view.sections.impresas.general;

import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.impresas.InicioImpresaFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.movil.ImpresaMobilNote;
import mx.sydavio.jornada.services.ServiceImpresaComplement;
import mx.sydavio.jornada.services.ServiceImpresaMobil;

public class ItemNoteImpresaFragment extends InicioImpresaFragment {

    public static ItemNoteImpresaFragment newInstance(Section section) {
        ItemNoteImpresaFragment itemNoteFragment = new ItemNoteImpresaFragment();
        Bundle bundle = new Bundle();
        // The section goes in as a Serializable under this key, so the fragment can be recreated
        // from its arguments.
        bundle.putSerializable("argumentSectionFragment", section);
        itemNoteFragment.setArguments(bundle);
        return itemNoteFragment;

    }

    private ServiceImpresaComplement serviceImpresa = new ServiceImpresaMobil();
    @Override
    public void populate() {
        // observeOn comes before map, so the wrapping loop below runs on the main thread, not on
        // the network thread.
        serviceImpresa.getNotas(section.getTag()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(notes -> {
                    List result = new ArrayList<>(notes.size());
                    for (Note note : notes) {
                        // Opinion notes get an empty Section and a cleaned description before they
                        // are wrapped. Every other tag keeps the note as delivered.
                        if (section.getTag().equals("opinion")) {
                            ((ImpresaMobilNote) note).setSection(new Section());
                            ((ImpresaMobilNote) note).cleanDescription();
                        }
                        // Every note is cast to ImpresaMobilNote. A note of another type throws
                        // ClassCastException, which reaches the error handler instead of the
                        // adapter.
                        result.add(new ViewNoteImpresa((ImpresaMobilNote) note));
                    }
                    return result;
                })
                .doOnComplete(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(notes -> {
                    // The adapter's contents are replaced rather than appended to, so a refresh
                    // never shows duplicate notes.
                    UpdateItems adapter = (UpdateItems) recyclerView.getAdapter();
                    adapter.removeAllItems();
                    adapter.add(notes);
                }, error ->  UtilsCommonts.onError.accept(getContext(), error));
    }
}
