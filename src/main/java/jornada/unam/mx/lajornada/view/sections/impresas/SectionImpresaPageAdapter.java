/*
 * Supplies the pages of the printed edition's section pager from a list of Section objects. The
 * list starts empty and grows through updateList. A CustomSection provides its own fragment; any
 * other section gets an ItemNoteImpresaFragment built from it. Each fragment creation logs the
 * section title to Firebase and Comscore.
 */
package jornada.unam.mx.lajornada.view.sections.impresas;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jornada.unam.mx.lajornada.view.sections.impresas.general.ItemNoteImpresaFragment;

import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;

public class SectionImpresaPageAdapter extends FragmentStatePagerAdapter implements UpdateList<Section> {
    private List<Section> sections = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;
    public SectionImpresaPageAdapter(FragmentManager fm,  Context context) {

        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem runs whenever the pager needs a new fragment, including for neighbouring pages
        // and again after a page's fragment was discarded. Events therefore count fragment
        // creations, not visits.
        eventFirebase(position);
        Section section = this.sections.get(position);
        if(section instanceof CustomSection){
            return ((CustomSection) section).getFragment();
        }
        return ItemNoteImpresaFragment.newInstance(section);
    }

    public void eventFirebase(int eventPage) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // Both events carry the section title at that position, so the position must be within
        // sections.
        bundle.putString("content", this.sections.get(eventPage).getTitle());
        mFirebaseAnalytics.logEvent("select_content", bundle);
        Map<String, String> comscoreEvent = new HashMap<String, String>();
        comscoreEvent.put("ns_category", "SECTION_LIST_IMPRESA");
        comscoreEvent.put("ITEM_NAME", this.sections.get(eventPage).getTitle());
        Analytics.notifyViewEvent(comscoreEvent);
    }

    @Override
    public int getCount() {
        return this.sections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.sections.get(position).getTitle();
    }

    @Override
    public void updateList(List<Section> elemets) {
        // Null or empty lists are ignored. Other lists are appended, not substituted, so a second
        // call with the same sections lists them twice.
        if(elemets == null || elemets.isEmpty()) return;
        this.sections.addAll(elemets);
        this.notifyDataSetChanged();
    }
}
