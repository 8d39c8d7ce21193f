/*
 * Builds a tabbed pager of blogs. All blogs are fetched once, and each becomes a tab titled with
 * the blog title that opens BlogsFragment for that blog. An "inicio" tab listing every blog's
 * posts is put first. A rotating loader runs and the tabs stay hidden until the request completes,
 * and the subscription is disposed in onDestroyView.
 */
package jornada.unam.mx.lajornada.view.sections.blogs;

import android.annotation.SuppressLint;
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

import jornada.unam.mx.lajornada.view.sections.SectionPageAdapter;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.CustomSection;
import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.interfaces.data.UpdateList;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import mx.sydavio.jornada.services.ServiceBlogs;
import mx.sydavio.jornada.services.ServiceBlogsImp;

public class BlogsSectionFragment extends Fragment {
    private ServiceBlogs serviceBlogs;
    /**
     * Set in onCreateView so that onDestroyView can dispose of the request made for the view being
     * destroyed.
     */
    private Disposable disposable;

    public BlogsSectionFragment() {
        this.serviceBlogs = new ServiceBlogsImp();
    }

    public static BlogsSectionFragment newInstance() {
        return new BlogsSectionFragment();
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SectionsBinding binding = DataBindingUtil.inflate(inflater,  R.layout.sections, container, false);
        View rootView = binding.getRoot();
        binding.rotateLoadingSection.start();

        // INVISIBLE, unlike GONE, keeps the tab strip's space in the layout while loading.
        binding.sectionsTab.setVisibility(View.INVISIBLE);
        // The tabs take their titles and count from the pager adapter set next, and follow its
        // updates.
        binding.sectionsTab.setupWithViewPager(binding.sectionsViewPage);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        binding.sectionsViewPage.setAdapter(new SectionPageAdapter(this.getChildFragmentManager(), getActivity()));
        disposable = serviceBlogs.getBlogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Runs on the main thread because it follows observeOn. On success the loader
                    // is removed and the tabs are shown.
                    binding.rotateLoadingSection.stop();
                    binding.rotateLoadingSection.setVisibility(View.GONE);
                    binding.sectionsTab.setVisibility(View.VISIBLE);
                })
                .map(notesBlogs -> {
                    List<Section> secciones = new ArrayList<>();
                    for (Note notaBlog : notesBlogs) {
                        // The cast assumes the service emits NoteBlog; the final local is what the
                        // anonymous section captures.
                        final NoteBlog blog = (NoteBlog) notaBlog;
                        // Each section builds its fragment only when asked, returning a new
                        // BlogsFragment bound to this blog on every call.
                        Section seccion = new CustomSection() {
                            @Override
                            public Fragment getFragment() {
                                return BlogsFragment.newInstance(blog);
                            }
                        };
                        seccion.setTitle(blog.getTituloBlog());
                        secciones.add(seccion);
                    }
                    return secciones;
                })
                .subscribe(data -> {
                            // The "inicio" section opens BlogsFragment without arguments, which
                            // loads posts from all blogs.
                            Section seccion = new CustomSection() {
                                @Override
                                public Fragment getFragment() {
                                    return BlogsFragment.newInstance();
                                }
                            };
                            seccion.setTitle(getResources().getString(R.string.inicio));
                            // Inserted at index 0 so it is the first tab, ahead of the per-blog
                            // tabs in the order the service returned them.
                            data.add(0,seccion);
                            ((UpdateList) binding.sectionsViewPage.getAdapter()).updateList(data);
                        }
                        , e -> {
                            // On error the loader stops spinning but stays visible, and the tabs
                            // remain invisible.
                            UtilsCommonts.onError.accept(getContext(),e) ;
                            binding.rotateLoadingSection.stop();
                        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request of a view that is gone is dropped; a new view asks again.
        disposable.dispose();
    }
}
