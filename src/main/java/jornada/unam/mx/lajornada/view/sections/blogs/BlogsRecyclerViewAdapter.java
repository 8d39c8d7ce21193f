/*
 * Binds a list of ViewNote wrappers to blog rows. Each row gets the layout's data-bound fields
 * from its wrapper. When the wrapped note is a NoteBlog, the row also gets a relative or absolute
 * publication line, a styled "blogger en blog" heading, the first image via Picasso, and a click
 * that reports the wrapper to itemNoteEvent. Contents are replaced through removeAllItems and add,
 * each of which calls notifyDataSetChanged.
 */
package jornada.unam.mx.lajornada.view.sections.blogs;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jornada.R;
import app.jornada.databinding.FragmentItemBlogBinding;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.blogs.NoteBlog;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Note} and makes a call to the
 * specified {@link ItemNoteFragment.ItemNotesFragmentEvent}.
 */
public class BlogsRecyclerViewAdapter extends RecyclerView.Adapter<BlogsRecyclerViewAdapter.ViewHolder> implements UpdateItems<Note>{

    /**
     * Stays null until the first add, and getItemCount and removeAllItems treat null as empty.
     * Entries must be ViewNote instances, since onBindViewHolder casts them.
     */
    protected List<Note> items;
    /**
     * Quoted text is literal and month names follow the device's default locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("'Publicado el ' dd 'de' MMMM 'de' yyyy ");
    /**
     * May be null; the click handler checks it before calling.
     */
    protected ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent;



    public BlogsRecyclerViewAdapter(ItemNoteFragment.ItemNotesFragmentEvent event) {
        this.itemNoteEvent = event;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_blog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cast fails for any item that is not a ViewNote.
        ViewNote itemInfo = (ViewNote) items.get(position);
        holder.bind(itemInfo);
        // Holders are reused, so the previous row's image is reset to the placeholder before a new
        // one may load. A post without images keeps the placeholder.
        holder.binding.imageView6.setImageResource(R.drawable.holder_jornada);
        // Only notes that are NoteBlog get the date, heading, image and click handler.
        if(itemInfo.getNote() instanceof NoteBlog){
            NoteBlog parametro = (NoteBlog) itemInfo.getNote();
            holder.binding.textView13.setText(getPublicacion(parametro));
            formatTextBlogTitle(holder, parametro);

            if(parametro.getImagesContainer().hasImages()){
                Picasso.with(holder.itemView.getContext()).load(parametro.getImagesContainer().getList().get(0).getUrl()).placeholder(R.drawable.holder_jornada).into(holder.binding.imageView6);
            }
            // The listener captures this row's wrapper, so a click reports the note that was shown
            // when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (itemNoteEvent != null) {
                    itemNoteEvent.onClickNote(itemInfo);
                }
            });
        }
    }

    /**
     * Builds "<blogger name> en <blog title>": the name bold in black, " en " plain, and the title
     * bold in colorBlogNombre, with the color read through the row's resources.
     */
    private void formatTextBlogTitle(ViewHolder holder, NoteBlog parametro) {
        SpannableStringBuilder spannable_static_text = new SpannableStringBuilder();

        SpannableString spannable_dynamic_text = new SpannableString(parametro.getNombreBloggero());
        spannable_dynamic_text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable_dynamic_text.length(), 0);
        spannable_dynamic_text.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable_dynamic_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_static_text.append(spannable_dynamic_text);

        spannable_static_text.append(" en ");

        SpannableString spannable_dynamic_text1 = new SpannableString(parametro.getTituloBlog());
        spannable_dynamic_text1.setSpan(new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.colorBlogNombre)), 0, spannable_dynamic_text1.length(), 0);
        spannable_dynamic_text1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable_dynamic_text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_static_text.append(spannable_dynamic_text1);

        holder.binding.authorTituloBlog.setText(spannable_static_text, TextView.BufferType.SPANNABLE);
    }

    /**
     * Hours are whole and truncated: 23 h 59 min gives "hace 23 horas", and from 24 hours on the
     * dateFormat text is returned.
     */
    private String getPublicacion(NoteBlog parametro) {
        GregorianCalendar calendarPublicacion = new GregorianCalendar();
        calendarPublicacion.setTime(parametro.getFechaPublicacion());
        GregorianCalendar calendarActual = new GregorianCalendar();
        long diffTiempo = (calendarActual.getTimeInMillis() - calendarPublicacion.getTimeInMillis())/(3600 * 1000);
        if(diffTiempo<24){
            return "hace "+diffTiempo+ " horas";
        }
        return dateFormat.format(parametro.getFechaPublicacion());
    }

    @Override
    public int getItemCount() {
        // Reports an empty list until the first add.
        if(items == null)return 0;
        return items.size();
    }

    /**
     * Appends rather than replaces, so callers clear first with removeAllItems. Returns the result
     * of addAll, which is false for an empty list, and redraws the whole list either way.
     */
    @Override
    public boolean add(List<Note> elements) {
        if (items == null) items = new ArrayList<>();
        boolean added = items.addAll(elements);
        notifyDataSetChanged();
        return added;
    }

    /**
     * Always returns true, including when there was nothing to clear.
     */
    @Override
    public boolean removeAllItems() {
        if (items == null) return true;
        items.clear();
        notifyDataSetChanged();
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding for fragment_item_blog, taken from the inflated row view.
         */
        public FragmentItemBlogBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        /**
         * executePendingBindings applies the bound expressions now, inside onBindViewHolder,
         * rather than on a later frame. They are therefore in place before the adapter sets
         * specific views directly.
         */
        public void bind(ViewNote itemInfo) {
            binding.setNota(itemInfo);
            binding.executePendingBindings();
        }

    }

}
