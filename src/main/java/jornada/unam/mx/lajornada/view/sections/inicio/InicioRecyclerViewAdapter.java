/*
 * Extends the base note adapter for the home list in a staggered grid. It picks a view type from
 * the class of the note wrapped in each ViewNote, and inflates collection, video-list and election
 * layouts for them. Plain notes go to the base adapter. Collections and video lists are bound into
 * image sliders. It also inserts single notes with item-level notifications and re-runs the shared
 * pass that widens notes between full-span neighbours. Every entry in mValues is cast to ViewNote,
 * so only wrapped notes may be added.
 */
package jornada.unam.mx.lajornada.view.sections.inicio;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;
import app.jornada.databinding.FragmentItemNoteCollectionsBinding;
import app.jornada.databinding.FragmentItemNoteVideoListBinding;

import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.sections.general.recyclerview.MyItemNoteRecyclerViewAdapter;
import jornada.unam.mx.lajornada.view.wrappers.ViewNote;
import jornada.unam.mx.lajornada.view.wrappers.components.NoteCollection;
import jornada.unam.mx.lajornada.view.wrappers.sliders.VideoSliderView;

import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.BasicNote;
import mx.sydavio.jornada.model.news.CandidatoNote;
import mx.sydavio.jornada.model.news.video.VideoListSpecialResources;

public class InicioRecyclerViewAdapter extends MyItemNoteRecyclerViewAdapter {
    /**
     * View-type ids. getItemViewType never returns NOTE_VIDEO.
     */
    public static final int NOTE = 0;
    public static final int NOTE_LIST = 1;
    public static final int NOTE_VIDEO = 2;
    public static final int NOTE_VIDEO_LIST = 3;
    public static final int NOTE_MINUTO = 4;
    /**
     * Set only by the three-argument constructor and stays null with the other two.
     */
    private FragmentManager fm;

    public InicioRecyclerViewAdapter(List<Note> items) {
        super(items);
    }

    public InicioRecyclerViewAdapter(List<Note> items, ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent) {
        super(items, itemNoteEvent);
    }

    public InicioRecyclerViewAdapter(List<Note> items, ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent, FragmentManager fm) {
        this(items, itemNoteEvent);
        this.fm = fm;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins. A note matching none of them
        // falls back to NOTE.
        if (((ViewNote) mValues.get(position)).getNote() instanceof VideoListSpecialResources) {
            return NOTE_VIDEO_LIST;
        }
        if (((ViewNote) mValues.get(position)).getNote() instanceof NoteCollection) {
            return NOTE_LIST;
        }
        if (((ViewNote) mValues.get(position)).getNote() instanceof BasicNote) {
            return NOTE;
        }
        if (((ViewNote) mValues.get(position)).getNote() instanceof CandidatoNote) {
            return NOTE_MINUTO;
        }
        return NOTE;
    }

    /**
     * NOTE_MINUTO gets a plain holder for the elections layout, which has nothing to bind, so
     * onBindViewHolder leaves it as inflated. NOTE and unknown types go to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case NOTE_LIST: {
                view = inflater.inflate(R.layout.fragment_item_note_collections, parent, false);
                viewHolder = new ViewHolderNoteList(view);
                break;
            }
            case NOTE_VIDEO_LIST: {
                view = inflater.inflate(R.layout.fragment_item_note_video_list, parent, false);
                viewHolder = new ViewHolderNoteVideoList(view);
                break;
            }
            case NOTE_MINUTO: {
                view = inflater.inflate(R.layout.fragment_elecciones_2018, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // hold the inflated view.
                viewHolder = new RecyclerView.ViewHolder(view) {};
                break;
            }
            default: {
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. The holder created for NOTE_MINUTO matches no branch.
        if (holder instanceof MyItemNoteRecyclerViewAdapter.ViewHolder) {
            super.onBindViewHolder(holder, position);
        } else if (holder instanceof ViewHolderNoteVideoList) {
            onBindViewHolderNoteVideoList((ViewHolderNoteVideoList) holder, position);
        } else if (holder instanceof ViewHolderNoteList) {
            onBindViewHolderNoteCollection((ViewHolderNoteList) holder, position);
        }
    }

    private void onBindViewHolderNoteCollection(ViewHolderNoteList holder, int position) {
        // This cast assumes the RecyclerView uses a StaggeredGridLayoutManager. The full-span flag
        // on the wrapper decides whether the item crosses all columns.
        final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        ViewNote viewNote = (ViewNote) mValues.get(position);
        params.setFullSpan(viewNote.isFullSpan());

        NoteCollection collection = ((NoteCollection)viewNote.getNote());
        // Holders are recycled, so auto-cycling is stopped and the previous binding's slides are
        // removed before new slides are added. Without this, slides from earlier items would pile
        // up.
        holder.binding.sliderItemNotes.stopAutoCycle();
        holder.binding.sliderItemNotes.removeAllSliders();
        holder.binding.sliderItemNotes.setCustomIndicator(holder.binding.customIndicator);
        holder.binding.mainNoteCollection.setOnClickListener((view) -> itemNoteEvent.onClickNote(viewNote));
        for(Note note : collection.getNotes()) {
            TextSliderView textSliderView = new TextSliderView(holder.itemView.getContext());
            // Each slide uses the first image of its note. A note with an empty image list throws
            // IndexOutOfBoundsException here.
            textSliderView.image(note.getImagesContainer().getList().get(0).getUrl())
                    .description(note.getTitle());
            // A slide click opens that single note in a fresh ViewNote. A click on the main area
            // opens the whole wrapped collection.
            textSliderView.setOnSliderClickListener((view) -> itemNoteEvent.onClickNote(new ViewNote(note)));
            holder.binding.sliderItemNotes.addSlider(textSliderView);
        }
        holder.binding.sliderItemNotes.refreshDrawableState();
        Picasso picasso = Picasso.with(holder.itemView.getContext());
        // The large image comes from the wrapper's own first image. The placeholder shows until
        // Picasso finishes loading.
        picasso.load(viewNote.getImagesContainer().getList().get(0).getUrl())
                .placeholder(R.drawable.holder_jornada).into(holder.binding.imageView3);
    }

    private void onBindViewHolderNoteVideoList(ViewHolderNoteVideoList holder, int position) {
        final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        ViewNote viewNote = (ViewNote) mValues.get(position);
        params.setFullSpan(viewNote.isFullSpan());

        // executePendingBindings applies the bound note immediately instead of on the next frame,
        // so the views are filled before the sliders are rebuilt.
        holder.binding.setNoticia(viewNote);
        holder.binding.executePendingBindings();
        VideoListSpecialResources videoList = ((VideoListSpecialResources)viewNote.getNote());
        // The slider is cleared for the same recycling reason as in the collection binding.
        holder.binding.sliderItemNoteVideo.stopAutoCycle();
        holder.binding.sliderItemNoteVideo.removeAllSliders();
        holder.binding.sliderItemNoteVideo.setCustomIndicator(holder.binding.customIndicator);
        for(Note note : videoList.getList()) {
            VideoSliderView videoSliderView = new VideoSliderView(holder.itemView.getContext());

            videoSliderView.image(note.getImagesContainer().getList().get(0).getUrl())
                    .description(note.getTitle());
            videoSliderView.setOnSliderClickListener((view) -> itemNoteEvent.onClickNote(new ViewNote(note)));
            holder.binding.sliderItemNoteVideo.addSlider(videoSliderView);
        }
        holder.binding.sliderItemNoteVideo.refreshDrawableState();
    }

    public void add(Note item, int position) {
        // The position must be between 0 and the current size, or List.add throws. A single-item
        // notification lets RecyclerView animate only the new row.
        mValues.add(position, item);
        notifyItemInserted(position);
    }

    public void add(Note item) {
        mValues.add(item);
        // After the append the new item sits at size - 1, and that index is the one reported.
        notifyItemInserted(mValues.size() - 1);
    }

    public void formatBetweenNotes() throws Exception {
        // The pass may widen any item, so the whole data set is reported as changed. The throws
        // clause comes from RxJava's Consumer.accept.
        SectionInicio.formatColumnsBetweenNotes.accept(mValues);
        notifyDataSetChanged();
    }

    public class ViewHolderNoteVideoList extends RecyclerView.ViewHolder {
        public FragmentItemNoteVideoListBinding binding;
        public ViewHolderNoteVideoList(View view) {
            super(view);
            // DataBindingUtil.bind attaches to the already inflated view, so the layout must be a
            // data-binding layout.
            binding = DataBindingUtil.bind(view);
        }
    }

    public class ViewHolderNoteList extends RecyclerView.ViewHolder {
        public FragmentItemNoteCollectionsBinding binding;
        public ViewHolderNoteList(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
