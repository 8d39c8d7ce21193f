/*
 * Supplies the pages of the video section pager from a list of section titles that starts empty
 * and grows through updateList. Each page is either a section's own fragment or a
 * VideoItemFragment for that section. Page creation is reported to Firebase and Comscore.
 */
package jornada.unam.mx.lajornada.view.sections.video;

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

import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.interfaces.Title;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;
import mx.sydavio.jornada.model.news.video.SectionVideo;

public class VideoSectionPageAdapter extends FragmentStatePagerAdapter implements UpdateList<Title> {

    private List<Title> sections = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;

    public VideoSectionPageAdapter(FragmentManager fm, Context cont) {
        super(fm);
        this.context = cont;
    }

    /**
     * getItem runs when the pager builds a page fragment, which can include pages next to the
     * visible one, so the event counts page creations. Any title that is not a CustomSection must
     * be a SectionVideo, or the cast throws.
     */
    @Override
    public Fragment getItem(int position) {
       //Firebase Event
        eventFirebase(position);

        Title seccion = sections.get(position);
        if (seccion instanceof CustomSection) return ((CustomSection) seccion).getFragment();
        return VideoItemFragment.newInstance((SectionVideo) this.sections.get(position));
    }

    public void eventFirebase(int position){
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT, sections.get(position).getTitle());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        //Comscore
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ns_category","SECTION_LIST_VIDEO");
        map.put("ITEM_NAME", sections.get(position).getTitle());
        Analytics.notifyViewEvent(map);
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
    public void updateList(List<Title> sec) {
        // Null or empty lists are ignored. Otherwise sections are appended, so each call adds to
        // those already held before the pager is told to refresh.
        if (sec == null || sec.isEmpty()) return;
        this.sections.addAll(sec);
        notifyDataSetChanged();
    }
}
