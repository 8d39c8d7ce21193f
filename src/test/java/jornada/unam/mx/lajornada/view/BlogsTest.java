package jornada.unam.mx.lajornada.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.jornada.R;

import host.Host;

import jornada.unam.mx.lajornada.view.sections.blogs.BlogDetailActivity;
import jornada.unam.mx.lajornada.view.sections.blogs.BlogsFragment;

import mx.sydavio.jornada.model.news.blogs.NoteBlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drawer → Blogs: the Inicio tab with every blog, a tab per blog with its posts, and a post's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class BlogsTest {

    @Test
    public void blogTabsListPostsAndATappedPostShowsItsAuthorDateImageAndContent() throws Exception {
        InitialActivity home = Screens.home();
        Screens.pick(home, R.id.nav_blogs);
        TabLayout tabs = home.findViewById(R.id.sectionsTab);
        Host.waitUntil(() -> tabs.getTabCount() > 1, 20000);
        assertEquals(asList("Inicio", "Crónicas urbanas", "Ciencia de bolsillo", "Notas de cine"), Screens.tabs(tabs));
        // Inicio: each blog's latest post
        RecyclerView inicio = Screens.list(home, f -> f instanceof BlogsFragment && f.getArguments() == null);
        assertEquals(asList("Por qué el cielo es azul", "Bruno Díaz en Ciencia de bolsillo", "Publicado el  31 de mayo de 2018 "),
                Screens.item(inicio, 1));
        assertEquals(3, inicio.getAdapter().getItemCount());

        tabs.getTabAt(2).select();
        RecyclerView blog = Screens.list(home, f -> f instanceof BlogsFragment && f.getArguments() != null
                && "Ciencia de bolsillo".equals(((NoteBlog) f.getArguments().getSerializable(BlogsFragment.BLOG_BY_USER)).getTituloBlog()));
        // the third post has no text yet: its row shows only who and when
        assertEquals(3, blog.getAdapter().getItemCount());
        assertEquals("Ranas que brillan", Screens.item(blog, 1).get(0));
        assertEquals(asList("Bruno Díaz en Ciencia de bolsillo", "Publicado el  20 de mayo de 2018 "), Screens.item(blog, 2));

        Screens.tap(blog, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), open.getComponent().getClassName());
        BlogDetailActivity post = Host.start(open);
        // posts older than a day show their date; newer ones "hace N horas"
        assertEquals(asList("Bruno Díaz en Ciencia de bolsillo", "Publicado el  25 de mayo de 2018 "),
                Host.texts((View) post.findViewById(R.id.authorTituloBlog).getParent()));
        assertEquals("<p>Algunas especies son fluorescentes.</p>",
                shadowOf((WebView) post.findViewById(R.id.blogContentId)).getLastLoadDataWithBaseURL().data);
        // the author's picture from the server takes the placeholder's place once loaded
        ImageView author = post.findViewById(R.id.imageView6);
        Host.waitUntil(() -> author.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"), 10000);
        assertEquals("PicassoDrawable", author.getDrawable().getClass().getSimpleName());

        // the post with no text opens on an empty page, as the detail checks for it
        Screens.tap(blog, 2);
        BlogDetailActivity empty = Host.start(shadowOf(home).getNextStartedActivity());
        assertEquals(asList(), Host.texts((View) empty.findViewById(R.id.authorTituloBlog).getParent()));
    }
}
