/*
 * Lists blog posts in a refreshable vertical RecyclerView backed by BlogsRecyclerViewAdapter.
 * Without arguments, populate loads the posts of every blog. When built with a NoteBlog, it loads
 * only that blog's posts and stamps each with the blog title. Both paths fetch on an IO thread,
 * wrap each Note in a ViewNote on the main thread and replace the adapter's whole contents. The
 * swipe refresh ends on completion or on error, and the subscription is kept in the inherited
 * disposable.
 */
package jornada.unam.mx.lajornada.view.sections.blogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;
import mx.sydavio.jornada.services.ServiceBlogs;
import mx.sydavio.jornada.services.ServiceBlogsImp;

public class BlogsFragment extends ItemNoteFragment {

    /**
     * Argument key under which newInstance(NoteBlog) stores the blog whose posts this fragment
     * shows.
     */
    static public final String BLOG_BY_USER = "blogsByUserIdAndBlogId";
    private ServiceBlogs serviceBlogs;

    /**
     * Each instance creates its own blogs service.
     */
    public BlogsFragment() {
        this.serviceBlogs = new ServiceBlogsImp();
    }


    public static BlogsFragment newInstance() {
        return new BlogsFragment();
    }

    /**
     * The blog is stored in the arguments bundle rather than a field, and populate reads it back
     * through getArguments.
     */
    public static BlogsFragment newInstance(NoteBlog blog) {
        BlogsFragment blogsFragment = new BlogsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BLOG_BY_USER,blog);
        blogsFragment.setArguments(bundle);
        return blogsFragment;
    }

    @Override
    @SuppressLint("CheckResult")
    public void populate() {
        // The presence of arguments picks the mode: null means all blogs, otherwise the blog
        // stored under BLOG_BY_USER.
        if(this.getArguments()==null) {
            disposable = serviceBlogs.getBlogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        // Placed after observeOn, so it runs on the main thread when the stream
                        // completes.
                        swipeRefreshLayout.setRefreshing(false);
                    })
                    .map(notes -> {
                        // Runs on the main thread because it follows observeOn; each Note becomes
                        // one ViewNote, in the same order.
                        List<ViewNote> notesView = new ArrayList<>();
                        for (Note n : notes) {
                            notesView.add(new ViewNote(n));
                        }
                        return notesView;
                    })
                    .subscribe(data -> {
                                ((UpdateItems) recyclerView.getAdapter()).removeAllItems();
                                ((UpdateItems) recyclerView.getAdapter()).add(data);
                            }
                            , e -> {
                                // doOnComplete does not run on error, so the refresh indicator is
                                // stopped here. The error is passed to the shared handler with
                                // this fragment's context.
                                swipeRefreshLayout.setRefreshing(false);
                                UtilsCommonts.onError.accept(getContext(), e);
                            });
        }else{
            // The argument must be a NoteBlog; its id and user id select the blog to query.
            NoteBlog blog = (NoteBlog) this.getArguments().getSerializable(BLOG_BY_USER);
            disposable = serviceBlogs.getBlogs(blog.getId(), blog.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        swipeRefreshLayout.setRefreshing(false);
                    })
                    .map(notes -> {
                        List<ViewNote> notesView = new ArrayList<>();
                        for (Note n : notes) {
                            // Every post in this mode is cast to NoteBlog, and its section
                            // description is overwritten with the blog title before wrapping.
                            n.setSeccionDescripcion(((NoteBlog) n).getTituloBlog());
                            notesView.add(new ViewNote(n));
                        }
                        return notesView;
                    })
                    .subscribe(data -> {
                                ((UpdateItems) recyclerView.getAdapter()).removeAllItems();
                                ((UpdateItems) recyclerView.getAdapter()).add(data);
                            }
                            , e -> {
                                swipeRefreshLayout.setRefreshing(false);
                                UtilsCommonts.onError.accept(getContext(), e);
                            });
        }
    }

    @Override
    protected void configRecycler(Context context) {
        // The default LinearLayoutManager gives a vertical, single-column list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void configRecyclerAdapter() {
        // Skipped when no recycler view exists yet. populate's casts to UpdateItems depend on this
        // adapter being installed.
        if (recyclerView != null) {
            BlogsRecyclerViewAdapter viewAdapter = new BlogsRecyclerViewAdapter(itemNoteEvent);
            recyclerView.setAdapter(viewAdapter);
        }
    }
}
