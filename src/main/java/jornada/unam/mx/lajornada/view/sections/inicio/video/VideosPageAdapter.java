/*
 * Pager adapter that builds one ItemVideoListFragment per note and can append more notes later.
 * updateList grows the list in place and tells the pager to recount pages.
 */
package jornada.unam.mx.lajornada.view.sections.inicio.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;

public class VideosPageAdapter extends FragmentStatePagerAdapter implements UpdateList<Note> {

    private List<Note> notes = new ArrayList<>();

    public VideosPageAdapter(FragmentManager fragmentManager, List<Note> noteList) {
        super(fragmentManager);
        // The constructor's list is stored as is, replacing the initial empty list, so updateList
        // adds to the caller's list object.
        this.notes = noteList;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemVideoListFragment.newInstance(this.notes.get(position));
    }

    @Override
    public int getCount() {
        return this.notes.size();
    }

    @Override
    public void updateList(List<Note> list) {
        // Null or empty batches return early, so the pager is not told to refresh when nothing
        // changed.
        if (  list==null || list.isEmpty()  ){
            return;
        }
        // New notes go at the end, so existing pages keep their positions.
        this.notes.addAll(list);
        this.notifyDataSetChanged();
    }

}
