/*
 * Shows one blog post in full. onCreate reads the NoteBlog passed under "parametroNotaParaDetalle"
 * and binds its author. It then fills in the publication line, the styled "author en blog"
 * heading, the first image and the HTML body. A view event with one item name is sent to both
 * Firebase Analytics and comScore. getPublicacion chooses between relative text ("hace N horas")
 * and the full date, and the base toolbar is restyled to show a blogs icon instead of a title.
 */
package jornada.unam.mx.lajornada.view.sections.blogs;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.ActivityBlogDetailBinding;

import com.comscore.Analytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;

import jornada.unam.mx.lajornada.view.sections.general.BaseDetalleActivity;

import mx.sydavio.jornada.model.news.blogs.NoteBlog;

public class BlogDetailActivity extends BaseDetalleActivity {
    /**
     * Quoted parts are literal text, the month name follows the device's default locale, and the
     * pattern ends with a space.
     */
    DateFormat dateFormat = new SimpleDateFormat("'Publicado el ' dd 'de' MMMM 'de' yyyy ");

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding inflates the layout and sets it as the content view; every later view access
        // goes through it.
        ActivityBlogDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_blog_detail);
        // Runs the override below, which hides the title text and shows the blogs icon.
        configToolBar(binding.detalleNotaToolbar);
        NoteBlog parametro = null;
        // If extras exist but hold no note, or a note without data, the activity returns here and
        // the layout stays unfilled.
        if (getIntent().getExtras() != null) {
            parametro = (NoteBlog) getIntent().getExtras().getSerializable("parametroNotaParaDetalle");
            if (parametro != null && parametro.getData() != null) {
                binding.setAutor(parametro.getData().getAutorBlog());
            } else {
                return;
            }
        }

        // note is not declared in this class, so it comes from BaseDetalleActivity; its id,
        // section and title name the logged view event.
        eventFirebase(note.getId(), note.getSeccionDescripcion(), note.getTitle());
        binding.textView13.setText(getPublicacion(parametro));
        formatTextBlogTitle(parametro, binding);

        // Only the first image of the container is shown, and the placeholder stays visible while
        // Picasso loads it.
        if (parametro.getImagesContainer().hasImages()) {
            Picasso.with(getApplicationContext()).load(parametro.getImagesContainer().getList().get(0).getUrl()).placeholder(R.drawable.holder_jornada).into(binding.imageView6);
        }

        // JavaScript is enabled so scripts embedded in the post HTML can run in the WebView.
        binding.blogContentId.getSettings().setJavaScriptEnabled(true);
        // The description is loaded as an inline HTML document, with an empty base URL and an
        // empty history URL.
        binding.blogContentId.loadDataWithBaseURL("", parametro.getDescription(), "text/html", "UTF-8", "");

    }

    /**
     * Records one view of this post. Firebase gets a VIEW_ITEM_LIST event with the id and the name
     * "Ultimas.blog.<section>.<title>", and comScore gets a view event with the same name under
     * ITEM_NAME. For section "Cultura" and title "X" the name is "Ultimas.blog.Cultura.X".
     */
    public void eventFirebase(String id, String seccionDescripcion, String title){
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
          Bundle params = new Bundle();
          params.putString( FirebaseAnalytics.Param.ITEM_ID, id);
          params.putString( FirebaseAnalytics.Param.ITEM_NAME,   "Ultimas.blog."+seccionDescripcion+"."+ title);
          mFirebaseAnalytics.logEvent( FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);

          HashMap<String, String> map = new HashMap<String, String>();
          map.put("ns_category", "VIEW_ITEM_LIST");
          map.put("ITEM_NAME", "Ultimas.blog."+seccionDescripcion+"."+ title);
          Analytics.notifyViewEvent(map);
          }
    /**
     * Builds "<blogger name> en <blog title>" in one TextView: the name bold in black, " en "
     * unstyled, and the title bold in colorBlogNombre. Each span is set on its own SpannableString
     * before appending, so the styles stay within their own piece.
     */
    private void formatTextBlogTitle(NoteBlog parametro, ActivityBlogDetailBinding binding) {
        SpannableStringBuilder spannable_static_text = new SpannableStringBuilder();

        SpannableString spannable_dynamic_text = new SpannableString(parametro.getNombreBloggero());
        spannable_dynamic_text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable_dynamic_text.length(), 0);
        spannable_dynamic_text.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable_dynamic_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_static_text.append(spannable_dynamic_text);

        spannable_static_text.append(" en ");

        SpannableString spannable_dynamic_text1 = new SpannableString(parametro.getTituloBlog());
        spannable_dynamic_text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlogNombre)), 0, spannable_dynamic_text1.length(), 0);
        spannable_dynamic_text1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable_dynamic_text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_static_text.append(spannable_dynamic_text1);

        binding.authorTituloBlog.setText(spannable_static_text, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns whole elapsed hours when the post is under 24 hours old, otherwise the long date.
     * The millisecond difference divided by 3,600,000 truncates, so 5 h 40 min gives "hace 5
     * horas" and 30 hours gives the dateFormat text.
     */
    private String getPublicacion(NoteBlog parametro) {
        GregorianCalendar calendarPublicacion = new GregorianCalendar();
        calendarPublicacion.setTime(parametro.getFechaPublicacion());
        GregorianCalendar calendarActual = new GregorianCalendar();
        long diffTiempo = (calendarActual.getTimeInMillis() - calendarPublicacion.getTimeInMillis()) / (3600 * 1000);
        if (diffTiempo < 24) {
            return "hace " + diffTiempo + " horas";
        }
        return dateFormat.format(parametro.getFechaPublicacion());
    }

    @Override
    protected View configToolBar(Toolbar toolbar) {
        View viewToolbar = super.configToolBar(toolbar);
        TextView titleBar = viewToolbar.findViewById(R.id.titleBarText);
        titleBar.setVisibility(View.GONE);

        ImageView iconTitleBar = viewToolbar.findViewById(R.id.iconTitleBar);
        iconTitleBar.setImageResource(R.drawable.blogs_bar);
        return viewToolbar;
    }
}
