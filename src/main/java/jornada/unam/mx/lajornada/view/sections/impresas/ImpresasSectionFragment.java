/*
 * Hosts the printed edition's section tabs: a TabLayout bound to a ViewPager whose
 * SectionImpresaPageAdapter starts empty. The section list is fetched on a new thread and sections
 * not marked to show are dropped. A "Portada" entry whose fragment is InicioImpresaFragment is put
 * first, and the result goes to the adapter through UpdateList. The request's Disposable is kept
 * so that onDestroyView can cancel it.
 */
package jornada.unam.mx.lajornada.view.sections.impresas;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.SectionsBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.ServiceJornada;
import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;
import mx.sydavio.jornada.services.ServiceImpresaComplement;
import mx.sydavio.jornada.services.ServiceImpresaMobil;
import mx.sydavio.jornada.services.ServiceJornadaWebService;

public class ImpresasSectionFragment extends Fragment {
    ServiceJornada serviceJornada = new ServiceJornadaWebService();
    ServiceImpresaComplement serviceImpresaComplement = new ServiceImpresaMobil();
    private Disposable disposable;


    public static ImpresasSectionFragment newInstance() {
        return new ImpresasSectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        SectionsBinding binding  = DataBindingUtil.inflate(inflater, R.layout.sections, container, false);
        View root = binding.getRoot();
        // The spinner runs until the section stream completes or fails.
        binding.rotateLoadingSection.start();

        binding.sectionsTab.setupWithViewPager(binding.sectionsViewPage);
        // Uses the child fragment manager, so the page fragments are managed inside this fragment.
        binding.sectionsViewPage.setAdapter(new SectionImpresaPageAdapter(getChildFragmentManager(), getActivity()));

        disposable = this.serviceImpresaComplement.getSecciones().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    binding.rotateLoadingSection.stop();
                    binding.rotateLoadingSection.setVisibility(View.GONE);
                })
                .map(sections -> {
                    List<Section> newSections = new ArrayList<>();
                    for(Section s : sections){
                        // Sections whose isShowSection is false are skipped, and the rest keep
                        // their order.
                        if(!s.isShowSection()) continue;
                        newSections.add(s);
                    }
                    return newSections;
                })
                .subscribe(sections -> {
            // An anonymous CustomSection supplies its own fragment. The pager adapter checks for
            // CustomSection and calls getFragment instead of building a generic section fragment.
            CustomSection section = new CustomSection(){

                @Override
                public Fragment getFragment() {
                    return InicioImpresaFragment.newInstance();
                }
            };
            section.setTitle("Portada");
            // Inserting at index 0 makes the cover the first tab; for example, the filtered list
            // [A, B] becomes [Portada, A, B].
            sections.add(0, section);
            ((UpdateList<Section>)binding.sectionsViewPage.getAdapter()).updateList(sections);
        }, error -> {
            UtilsCommonts.onError.accept(this.getContext(), error);
            // On error the spinner is stopped and the tabs stay empty.
            binding.rotateLoadingSection.stop();
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request of a view that is gone is dropped; a new view asks again.
        disposable.dispose();
    }
}
