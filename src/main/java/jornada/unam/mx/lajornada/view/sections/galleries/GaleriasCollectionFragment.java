/*
 * Builds a two-tab screen by linking a TabLayout to a ViewPager. The pager's SectionPageAdapter
 * receives two CustomSection entries, one for galleries and one for bitacoras. Each entry supplies
 * its fragment through getFragment and its title from string resources.
 */
package jornada.unam.mx.lajornada.view.sections.galleries;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentGaleriaCollectionsBinding;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.SectionPageAdapter;
import jornada.unam.mx.lajornada.view.sections.galleries.bitacoras.BitacorasFragment;

import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;

public class GaleriasCollectionFragment extends Fragment {

    public static GaleriasCollectionFragment newInstance() {
        return new GaleriasCollectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final FragmentGaleriaCollectionsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_galeria_collections, container, false);
        View view = binding.getRoot();

        // The TabLayout is linked before the pager has an adapter. It rebuilds its tabs when the
        // adapter is set on the next line.
        binding.sectionsTab.setupWithViewPager(binding.sectionsViewPage);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        binding.sectionsViewPage.setAdapter(new SectionPageAdapter(getChildFragmentManager(), getActivity()));

        final List<Section> sections = new ArrayList<>();

        // Each anonymous CustomSection overrides getFragment to create a new fragment on every
        // call.
        final Section section = new CustomSection(){
            @Override
            public Fragment getFragment() {
                return GaleriasFragment.newInstance();
            }
        };

        section.setTitle(getResources().getString(R.string.galeria));

        sections.add(section);

        final CustomSection sectionB = new CustomSection(){
            @Override
            public Fragment getFragment() {
                return BitacorasFragment.newInstance();
            }
        };

        sectionB.setTitle(getResources().getString(R.string.bitacora));

        // The order of the adds sets the tab order, galleries first. The list reaches the adapter
        // through its UpdateList interface, so the cast requires SectionPageAdapter to implement
        // it.
        sections.add(sectionB);

        ((UpdateList)binding.sectionsViewPage.getAdapter()).updateList(sections);

        return view;
    }
}
