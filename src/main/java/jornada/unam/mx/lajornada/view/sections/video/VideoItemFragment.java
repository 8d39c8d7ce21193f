/*
 * Fills a recycler list with video notes for one section passed in the fragment's arguments.
 * newInstance stores the section, and populate reads it back and picks one of two loading paths.
 * For the home section, each linked video is fetched one at a time on an IO thread. Any other
 * section is loaded as one list. Both paths set every note to show a player icon, make the first
 * note full width, and replace the adapter's items.
 */
package jornada.unam.mx.lajornada.view.sections.video;

import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.video.SectionVideo;
import mx.sydavio.jornada.services.JornadaVideoService;
import mx.sydavio.jornada.services.VideoService;

public class VideoItemFragment extends ItemNoteFragment {

    /**
     * Bundle key used by both newInstance and populate; the two must agree, or the section is not
     * found.
     */
    public static final String VIDEO_SECTION = "videoSectionFragment";
    private SectionVideo sectionVideo;
    private VideoService videoService = new JornadaVideoService();

    public static VideoItemFragment newInstance(SectionVideo seccion) {
        Bundle args = new Bundle();
        args.putSerializable(VIDEO_SECTION, seccion);
        VideoItemFragment fragment = new VideoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populate() {
        // The section is read again from the arguments on each call, so a refresh reuses the
        // section given at creation.
        if (getArguments() != null) this.sectionVideo = (SectionVideo) getArguments().getSerializable(VIDEO_SECTION);
        if (sectionVideo.getSlug().equals("home")){
            // The home section lists video links; each video is fetched by the slug in its URL
            Observable.fromCallable(()->{
                List notas = new ArrayList<>(sectionVideo.getVideosLink().size());
                String [] slugs;
                // Each URL is split on slashes, and the second-to-last piece is the slug:
                // a/videos/clip/7 gives clip. String.split drops trailing empty pieces, so
                // a/videos/clip/ would give videos.
                for (String url_video: sectionVideo.getVideosLink()) {
                    slugs = url_video.split("/");
                    // blockingSingle waits for exactly one video and throws if the service emits
                    // none or several; that ends the whole callable and reaches the error
                    // consumer.
                    final ViewNote vnota = new ViewNote(videoService.getVideo(slugs[slugs.length-2]).blockingSingle());
                    vnota.setDisplayIconPlayer(true);
                    notas.add(vnota);
                }
                ((ViewNote)notas.get(0)).setFullSpan(true);
                return notas;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(()-> swipeRefreshLayout.setRefreshing(false))
                    .subscribe(
                            result -> {
                                // The adapter is cleared before adding, so a refresh replaces the
                                // list rather than appending to it.
                                UpdateItems adapter = (UpdateItems) recyclerView.getAdapter();
                                adapter.removeAllItems();
                                adapter.add(result);
                            },
                            throwable -> {
                                UtilsCommonts.onError.accept(getContext(), throwable);
                                swipeRefreshLayout.setRefreshing(false);
                            });
        }else {
            videoService.getVideosSeccion(sectionVideo)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> swipeRefreshLayout.setRefreshing(false))
                    .map(videos -> {
                        // This map runs on the main thread because observeOn comes before it in
                        // the chain.
                        List notas = new ArrayList<>();
                        for (Note n : videos) {
                            // The section slug is stored in each note; VideoNotaActivity later
                            // reads it to build the analytics item name.
                            n.setSeccionDescripcion(sectionVideo.getSlug());
                            final ViewNote vnota = new ViewNote(n);
                            vnota.setDisplayIconPlayer(true);
                            notas.add(vnota);
                        }
                        ((ViewNote)notas.get(0)).setFullSpan(true);
                        return notas;
                    })
                    .subscribe(
                            result -> {
                                UpdateItems adapter = (UpdateItems) recyclerView.getAdapter();
                                adapter.removeAllItems();
                                adapter.add(result);
                            },
                            throwable -> {
                                UtilsCommonts.onError.accept(getContext(), throwable);
                                swipeRefreshLayout.setRefreshing(false);
                            });
        }
    }
}
