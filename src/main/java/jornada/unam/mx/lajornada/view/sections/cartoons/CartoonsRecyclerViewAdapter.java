/*
 * Binds cartoon notes to rows and, on a tap, packs the whole list into one note for the detail
 * gallery. Each row shows its note through data binding plus the first image of its container,
 * loaded with Picasso. A tap builds a BasicNote whose uuid is the row index and whose images are
 * every cartoon's url and title in list order, so detail page i matches row i. add and
 * removeAllItems let CartoonsFragment replace the contents and refresh the whole list.
 */
package jornada.unam.mx.lajornada.view.sections.cartoons;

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
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.ImageNote;

/**
 * {@link RecyclerView.Adapter} that displays cartoon notes.
 */
public class CartoonsRecyclerViewAdapter extends RecyclerView.Adapter<CartoonsRecyclerViewAdapter.ViewHolder> implements UpdateItems<Note> {

    protected List<Note> mValues;
    protected CartoonsFragment.CartoonEvents cartoonEvents;

    public CartoonsRecyclerViewAdapter(List<Note> items, CartoonsFragment.CartoonEvents cartoonEvents) {
        mValues = items;
        this.cartoonEvents = cartoonEvents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_cartoon, parent, false);
        return new CartoonsRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Items must be ViewNote instances, as CartoonsFragment supplies, and each needs at least
        // one image for get(0).
        ViewNote note = (ViewNote) mValues.get(position);
        holder.bind(note);
        Picasso.with(holder.itemView.getContext()).
                load(note.getImagesContainer().getList().get(0).getUrl()).
                placeholder(R.drawable.holder_jornada).
                into(holder.binding.imageView3);
        holder.itemView.setOnClickListener(view -> {
            if(cartoonEvents!=null){
                BasicNote basicNote = new BasicNote();
                // Example: tapping the third of five rows gives uuid "2" and five images, so the
                // gallery opens on the third.
                basicNote.setUuid(String.valueOf(position));
                for(Note cartoon:mValues){
                    ImageNote image = new ImageNote();
                    image.setUrl(cartoon.getUrl());
                    image.setTitle(cartoon.getTitle());
                    basicNote.getImagesContainer().getList().add(image);
                }
                cartoonEvents.onClickCartoon(new ViewNote(basicNote));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public FragmentItemCartoonBinding binding;

        public ViewHolder(View view) {
            super(view);
            // The binding is created once per holder and reused across rebinds.
            this.binding  = DataBindingUtil.bind(view);
        }

        public void bind(ViewNote note) {
            binding.setNoticia(note);
            // executePendingBindings applies the note now rather than on the next frame, so a
            // recycled row does not briefly show the previous note.
            binding.executePendingBindings();
        }
    }

    @Override
    public boolean add(List<Note> items) {
        // A null list is replaced before appending, and every add redraws the whole list.
        if(mValues ==null)
            mValues = new ArrayList();
        boolean added = mValues.addAll(items);
        this.notifyDataSetChanged();
        return added;
    }

    @Override
    public boolean removeAllItems() {
        // Reports success even when there was no list to clear.
        if(mValues == null)
            return true;
        mValues.clear();
        this.notifyDataSetChanged();
        return true;
    }
}
