/*
 * Supplies the section pages to the view pager from a list that starts empty and grows through
 * updateList. A CustomSection entry gives its own fragment, and any other entry becomes a section
 * list page. Creating such a page reports the section title to Firebase Analytics and comScore
 * through eventFirebase.
 */
package jornada.unam.mx.lajornada.view.sections;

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

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;

import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;

public class SectionPageAdapter extends FragmentStatePagerAdapter implements UpdateList<Section> {

    /**
     * Empty until updateList runs, so the pager shows no pages before the sections arrive.
     */
    private List<Section> sections = new ArrayList<>();
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    public Integer item=0,count=0;


    public SectionPageAdapter(FragmentManager fragmentManager,Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem when it creates a page, which can happen before a neighbouring
        // page is displayed, so the analytics events mark page creation.
        Section section = sections.get(position);
        if(section instanceof CustomSection) {
            return ((CustomSection) section).getFragment();
        }


        // Every page reports the title of its own entry.
        if(position==13){
            eventFirebase(position);
        }else{
            eventFirebase(position);
        }

        return ItemNoteFragment.newInstance(section);
    }

    public  void eventFirebase(int index){
        // Both reports use the entry's title: a select_content event carries it under content, and
        // a comScore view event carries it as ITEM_NAME.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("content", sections.get(index).getTitle());
        mFirebaseAnalytics.logEvent("select_content", bundle);
        HashMap<String, String> labels = new HashMap<>();
        labels.put("ns_category", "SECTION_LIST_ULTIMAS");
        labels.put("ITEM_NAME", sections.get(index).getTitle());
        Analytics.notifyViewEvent(labels);
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sections.get(position).getTitle();
    }

    @Override
    public void updateList(List<Section> list) {
        // Null or empty input is ignored; otherwise the entries are appended to any already held,
        // and notifyDataSetChanged makes the pager rebuild its pages.
        if (list == null || list.isEmpty()) return;
        this.sections.addAll(list);
        this.notifyDataSetChanged();
    }
}
