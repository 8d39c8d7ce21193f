/*
 * Lists gallery notes in a RecyclerView, one card per note, using the cartoon item layout. Each
 * bound row gets its ViewNote through data binding and its first image through Picasso. Each row
 * also gets a click listener that passes the note to the GaleriaEvent given at construction.
 * Callers refresh the list through UpdateItems by calling removeAllItems and then add, and each
 * call ends with a full notifyDataSetChanged.
 */
package jornada.unam.mx.lajornada.view.sections.galleries;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentItemCartoonBinding;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ViewNote}.
 */

public class GaleriaRecyclerViewAdapter extends RecyclerView.Adapter<GaleriaRecyclerViewAdapter.ViewHolder> implements UpdateItems<Note> {

    /**
     * Every element must be a ViewNote with at least one image. onBindViewHolder casts it.
     */
    protected List<Note> mValues;
    /**
     * May be null, and then row clicks do nothing.
     */
    protected GaleriasFragment.GaleriaEvent galeriaEvent;


    public GaleriaRecyclerViewAdapter(List<Note> items, GaleriasFragment.GaleriaEvent galeriaEvent){
        // The list is kept as given, so add and removeAllItems change the caller's list too.
        this.mValues = items;
        this.galeriaEvent = galeriaEvent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_cartoon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ViewNote note = (ViewNote) mValues.get(position);
        holder.bind(note);

        // Cancels any load still running for this recycled ImageView, so an image meant for an
        // earlier row cannot land after the new one.
        Picasso.with(holder.itemView.getContext()).cancelRequest(holder.binding.imageView3);
        // Only the first image of the note's container is shown, so a note with no images cannot
        // be bound.
        Picasso.with(holder.itemView.getContext()).load(note.getImagesContainer().getList().get(0).getUrl()).placeholder(R.drawable.holder_jornada).into(holder.binding.imageView3);


        // The listener is set again on every bind, so it always reports the note now shown in the
        // row.
        holder.itemView.setOnClickListener(view -> {
            if (galeriaEvent != null)
                galeriaEvent.onClickGaleria(note);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public boolean add(List<Note> items) {
        // A null list is replaced with an empty one before the items are appended.
        if (mValues == null)
            mValues = new ArrayList<>();
         // Returns addAll's result, which is false when items is empty. The view is refreshed
         // either way.
         boolean response = mValues.addAll(items);
        notifyDataSetChanged();
        return response;
    }

    @Override
    public boolean removeAllItems() {
        // A null list counts as already empty and reports success without a refresh.
        if (mValues == null)
            return true;

        mValues.clear();
        notifyDataSetChanged();
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentItemCartoonBinding binding;

        public ViewHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);
        }

        public void bind(ViewNote newItem){
            binding.setNoticia(newItem);
            // Applies the new note to the views at once, so a recycled row never draws the
            // previous note's text.
            binding.executePendingBindings();
        }
    }
}
