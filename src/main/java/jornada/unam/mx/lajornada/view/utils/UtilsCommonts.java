/*
 * Static data-binding adapters and helpers that layouts and screens call to fill views. They load
 * images with Picasso, feed a slider, turn HTML into text, set heights, and build share intents
 * and a custom action bar. Most adapters read a Note or ImageContainer and decide from its images
 * or description what to show. onError turns a failure into a localized toast and a log entry.
 * None of them keeps state: each call works only on the view and values it is given.
 */
package jornada.unam.mx.lajornada.view.utils;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.jornada.R;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;
import mx.sydavio.jornada.model.news.ImageNote;

public class UtilsCommonts {

    /**
     * Callers pass the context to show the toast in and the failure, and a null for either returns
     * without doing anything. HTTP failures are told apart by whether their message text contains
     * 404. A timeout gets its own string, and any other throwable shows its own message.
     */
    public static final BiConsumer<Context, Throwable> onError =
            (Context context, Throwable e) -> {
                //casos limites..
                if (context == null)
                    return;
                if (e == null)
                    return;
                String message = e.getMessage();
                if (e instanceof HttpException) {
                    //http error
                    if (message.contains("404")) {
                        message = context.getString(R.string.on_404_error);
                    } else
                        message = context.getString(R.string.on_http_error);
                } else if (e instanceof SocketTimeoutException)
                    message = context.getString(R.string.on_time_out);
                // The toast shows the chosen message after a fixed prefix, then the same message
                // goes to the log along with the stack trace.
                Toast.makeText(context, "Utils--->" + message, Toast.LENGTH_LONG).show();
                Log.e("util-->186", String.valueOf(message));
                e.printStackTrace();
            };


    /**
     * Picasso get() blocks, so the first fetch runs on a new thread. Only after it delivers a
     * bitmap does the main thread load the same URL into the view, with a placeholder; a failed
     * fetch loads nothing.
     */
    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView image, String url) {
        // la imagen se descarga primero en segundo plano y luego se coloca en la vista
        Observable.fromCallable(() -> Picasso.with(image.getContext())
                .load(url).get())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    bitmap.getWidth();
                    Picasso.with(image.getContext())
                            .load(url)
                            .placeholder(android.R.drawable.ic_menu_always_landscape_portrait)
                            .into(image);
                }, error -> {
                    // a failed download leaves the view as it is
                });

    }

    @BindingAdapter("bind:imageFromContainer")
    public static void loadImageFromContainer(ImageView image, ImageContainer container) {
        // Only one image is drawn here: a null or empty container, or one for which hasMany() is
        // true, returns and leaves the view unchanged.
        if (container == null)
            return;
        if (container.getList().isEmpty())
            return;
        if (container.hasMany())
            return;
        //al final tendriamos una sola imagen..
        String url = container.getList().get(0).getUrl();
        Picasso.with(image.getContext()).load(url).placeholder(R.drawable.holder_jornada).into(image);

    }

    //slider
    @BindingAdapter("bind:imagesList")
    public static void imagesListSlider(SliderLayout slider, ImageContainer container) {
        // Each image in the container becomes one TextSliderView captioned with its description;
        // nothing here removes sliders added earlier.
        for (ImageNote nota : container.getList()) {
            TextSliderView image = new TextSliderView(slider.getContext());
            image.description(nota.getDescription())
                    .image(nota.getUrl());
            slider.addSlider(image);
        }

    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, float heightDP) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The value is truncated to an int and used as the height as is, so 120.7 becomes 120.
        params.height = (int) heightDP;
        view.setLayoutParams(params);
    }

    @BindingAdapter("bind:formatText")
    public static void setFormatTextFromHtml(TextView v, String text) {
        if (text == null)
            return;
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices fall back to the one-argument
        // fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            v.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);

        } else {
            v.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
    }

    ///Con Imagenen de Impresa
    @BindingAdapter("bind:textImpresa")
    public static final void setTextDescriptionImpresa(TextView v, Note note) {
        // A note with images shows the first image's title, otherwise its own description.
        if (note.getImagesContainer().hasImages())
            v.setText(note.getImagesContainer().getList().get(0).getTitle());
        else
            v.setText(note.getDescription());

    }

    @BindingAdapter("bind:displayDescriptionImpresa")
    public static final void displayDescriptionImagePortada(TextView v, Note note) {
        String text;
        if (note.getImagesContainer().hasImages())
            text = note.getImagesContainer().getList().get(0).getTitle();
        else
            text = note.getDescription();

        // This adapter only hides the view when the chosen text is null or empty; it never writes
        // the text or makes the view visible again.
        if (text == null || text.length() == 0)
            v.setVisibility(View.GONE);


    }


    @BindingAdapter("bind:formatTextOneLine")
    public static void setFormatTextFromHtmlOneLine(TextView v, String text) {
        if (text == null)
            return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // The HTML is rendered to plain text, leftover HTML comments are stripped, and the
            // first line whose trimmed length is at least 20 is shown, trimmed. For "Hi\nThis line
            // has twenty-plus chars" the short first line is skipped. If no line reaches 20
            // characters, entry stays null and the view receives null.
            Spanned html = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
            String crude = html.toString();
            crude = crude.replaceAll("(?s)<!--.*?-->", "");
            String[] split = crude.split("\n");
            String entry = null;
            for (String line : split) {
                if (line.trim().length() >= 20) {
                    entry = line.trim();
                    break;
                }
            }
            v.setText(entry, TextView.BufferType.SPANNABLE);

        } else {
            // Same steps as above, using the pre-N fromHtml.
            String crude = Html.fromHtml(text).toString();
            crude = crude.replaceAll("(?s)<!--.*?-->", "");
            String[] split = crude.split("\n");
            String entry = null;
            for (String line : split) {
                if (line.trim().length() >= 20) {
                    entry = line.trim();
                    break;
                }
            }
            v.setText(entry, TextView.BufferType.SPANNABLE);
        }

    }


    @BindingAdapter("bind:imageFromNota")
    public static void loadImageFromNota(ImageView image, Note nota) {

    }


    /**
     * With a null base URL and no history URL, the string is loaded as HTML in UTF-8.
     */
    public static void setTextInWebView(WebView webView, String text) {
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

    }

    public static final void shareImage(Note note, AppCompatActivity activity, String subject) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The shared text is the subject, a colon, the title, a space and the URL: subject "Foto",
        // title "A", url "u" gives "Foto:A u".
        String texto = subject + ":" + note.getTitle() + " " +
                note.getUrl();
        share.putExtra(Intent.EXTRA_TEXT, texto);
        share.setType("text/plain");
        activity.startActivity(Intent.createChooser(share, "Compartir con:"));

    }

    public static final void shareNote(Note note, AppCompatActivity activity) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "La Jornada");
        // Only the note URL is shared, under a fixed subject.
        i.putExtra(Intent.EXTRA_TEXT, note.getUrl());
        activity.startActivity(Intent.createChooser(i, "Compartir con:"));

    }

    public static final View configActionBar(ActionBar actionBar, Context context) {

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so the MATCH_PARENT params passed to
        // setCustomView give its size. The view is returned so the caller can reach its children.
        View actionBarLayout = inflater.inflate(R.layout.custom_actionb_bar, null);
        actionBar.setCustomView(actionBarLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return actionBarLayout;

    }


}
