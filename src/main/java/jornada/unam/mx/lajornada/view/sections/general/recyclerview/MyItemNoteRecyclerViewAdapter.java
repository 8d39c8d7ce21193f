/*
 * Adapter for the notes shown by ItemNoteFragment. Each row inflates R.layout.fragment_itemnote,
 * binds a ViewNote through data binding, takes its full-span flag and loads its first image with
 * Picasso. The list is replaced through the UpdateItems methods, removeAllItems then add, and taps
 * go to the optional ItemNotesFragmentEvent.
 */
package jornada.unam.mx.lajornada.view.sections.general.recyclerview;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentItemnoteBinding;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

import mx.sydavio.jornada.model.interfaces.Note;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Note}.
 */
public class MyItemNoteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements UpdateItems<Note> {

    /**
     * The list passed in is assigned as is, so the caller and this adapter share the same list
     * object.
     */
    protected List<Note> mValues;
    protected ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent;


    public MyItemNoteRecyclerViewAdapter(List<Note> items) {
        mValues = items;
    }

    public MyItemNoteRecyclerViewAdapter(List<Note> items, ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent) {
        mValues = items;
        this.itemNoteEvent = itemNoteEvent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_itemnote, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rows are cast to StaggeredGridLayoutManager.LayoutParams, so the RecyclerView must use that
     * layout manager.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Note note = mValues.get(position);
        ViewHolder noteHolder = (ViewHolder) holder;
        noteHolder.bind(note);
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) noteHolder.itemView.getLayoutParams();

        // The listener captures the note for this position at bind time. With no event listener, a
        // tap does nothing.
        noteHolder.itemView.setOnClickListener(v -> {
            if (itemNoteEvent != null) {
                itemNoteEvent.onClickNote(note);
            }
        });
        // Span and image are applied only to ViewNote entries, which bind() also requires before
        // it sets the binding variable.
        if(noteHolder.binding.getNoticia() instanceof ViewNote) {
            ViewNote currentNote = noteHolder.binding.getNoticia();

            // A full-span row takes both columns of the staggered grid.
            layoutParams.setFullSpan(currentNote.isFullSpan());
            // Loads only when the first image has a non-empty URL; otherwise the placeholder
            // replaces what a recycled row showed. Any pending load on this recycled ImageView is
            // cancelled first, so an older image does not arrive afterwards.
            Picasso.with(noteHolder.itemView.getContext()).cancelRequest(noteHolder.binding.imageView3);
            if(currentNote.getImagesContainer().hasImages()
                    && currentNote.getImagesContainer().getList().get(0).getUrl() != null
                    && !"".equals(currentNote.getImagesContainer().getList().get(0).getUrl())){
                Picasso.with(noteHolder.itemView.getContext())
                        .load(currentNote.getImagesContainer().getList().get(0).getUrl())
                        .placeholder(R.drawable.holder_jornada).into(noteHolder.binding.imageView3);
            } else {
                noteHolder.binding.imageView3.setImageResource(R.drawable.holder_jornada);
            }
        }
    }

    /**
     * Returns true when the note at position sits between full-width neighbours. Position 0 looks
     * only at the next note, which needs at least two notes in the list, and the last position
     * looks only at the previous one. Any other position needs both neighbours full-width. With
     * spans full, half, full, position 1 gives true.
     */
    protected boolean betweenFullSpan(int position) {
        boolean between = false;
        int posicionFinal = mValues.size() - 1;

        if (position == 0) {
            // El primero solo se compara contra el siguiente
            ViewNote next = (ViewNote) mValues.get(position + 1);
            if (next.isFullSpan()) {
                return true;
            }

            return between;
        }
        // Compara contra el anterior y el siguiente
        ViewNote previous = (ViewNote) mValues.get(position - 1);

        if (posicionFinal == position) {// al final ya solo necesita ver su anterior
            return previous.isFullSpan();
        }

        ViewNote next = (ViewNote) mValues.get(position + 1);
        between = previous.isFullSpan() && next.isFullSpan();

        return between;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public boolean add(final List<Note> notes) {
        // A null list is replaced by a new one before the notes are appended. The method returns
        // the result of addAll.
        if(this.mValues == null) {
            this.mValues = new ArrayList<>();
        }
        this.notifyDataSetChanged();
        return this.mValues.addAll(notes);
    }

    @Override
    public boolean removeAllItems() {
        if(this.mValues == null){
            return true;
        }

        this.mValues.clear();
        this.notifyDataSetChanged();
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentItemnoteBinding binding;

        /**
         * The binding is created once per row view and reused each time the row is recycled.
         */
        public ViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(Note note) {
            if (note instanceof ViewNote) {
                binding.setNoticia((ViewNote) note);
                // executePendingBindings applies the new note right away instead of on the next
                // frame, so a recycled row does not briefly show the previous note's values.
                binding.executePendingBindings();
            }
        }
    }
}
