/*
 * Shows the video area as tabs over a pager, one page per section loaded from the video service.
 * onCreateView starts a loading spinner, hides the tabs and attaches the pager adapter. It then
 * subscribes to the section request, and the adapter receives the list through UpdateList. The
 * subscription is kept so onDestroyView can drop it.
 */
package jornada.unam.mx.lajornada.view.sections.video;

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

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.interfaces.data.UpdateList;
import mx.sydavio.jornada.services.JornadaVideoService;
import mx.sydavio.jornada.services.VideoService;

public class VideoSectionFragment extends Fragment {

    VideoService videoService = new JornadaVideoService();
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SectionsBinding sectionsBinding = DataBindingUtil.inflate(inflater,R.layout.sections, container, false);
        View view =  sectionsBinding.getRoot();
        sectionsBinding.rotateLoadingSection.start();
        // The tabs stay hidden until the request completes; on error the spinner stops but the
        // tabs remain hidden.
        sectionsBinding.sectionsTab.setVisibility(View.INVISIBLE);
        // TabLayout follows the pager's adapter, so the tab titles are rebuilt when the adapter's
        // sections change.
        sectionsBinding.sectionsTab.setupWithViewPager(sectionsBinding.sectionsViewPage);
        sectionsBinding.sectionsViewPage.setAdapter(new VideoSectionPageAdapter(getChildFragmentManager(), getActivity()));

        // The request runs on an IO thread, and results come back on the main thread, where the
        // views can be touched.
        disposable = videoService.getSecciones().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(()->{
                    sectionsBinding.rotateLoadingSection.stop();
                    sectionsBinding.rotateLoadingSection.setVisibility(View.GONE);
                    sectionsBinding.sectionsTab.setVisibility(View.VISIBLE);
                })
                .subscribe(list -> ((UpdateList) sectionsBinding.sectionsViewPage.getAdapter()).updateList(list),
                        e -> {
                            UtilsCommonts.onError.accept(getContext(), e);
                            sectionsBinding.rotateLoadingSection.stop();
                        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request of a view that is gone is dropped; a new view asks again.
        disposable.dispose();
    }

    public static VideoSectionFragment newInstance(){
        return new VideoSectionFragment();
    }
}
