/*
 * Lists the printed-edition notes in a RecyclerView, and every element must be a ViewNoteImpresa.
 * Rows flagged as a title section show a cover header with the current date. Other rows show the
 * note card, react to clicks and load their first image with Picasso on an io thread. Each holder
 * keeps the Disposable of its picture download, so rebinding a recycled row cancels the old
 * download. add and removeAllItems implement UpdateItems, which lets a fragment replace the list
 * contents.
 */
package jornada.unam.mx.lajornada.view.sections.impresas;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.jornada.R;
import app.jornada.databinding.FragmentItemNoteImpresaBinding;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jornada.unam.mx.lajornada.view.sections.general.recyclerview.ItemNoteFragment;
import jornada.unam.mx.lajornada.view.utils.UpdateItems;
import jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa;

import mx.sydavio.jornada.model.interfaces.Note;

/**
 * {@link RecyclerView.Adapter} that displays the notes of the printed edition
 */
public class ImpresaRecyclerViewAdapter extends RecyclerView.Adapter<ImpresaRecyclerViewAdapter.ViewHolder> implements UpdateItems<Note> {


    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentItemNoteImpresaBinding binding;
        /** The picture download of the row last bound, dropped when the holder is bound again. */
        Disposable image;

        public ViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public void bind(ViewNoteImpresa note) {
            binding.setNoticia(note);
            binding.executePendingBindings();
        }
    }

    protected List<Note> mValues;
    protected ItemNoteFragment.ItemNotesFragmentEvent itemNoteEvent;
    /**
     * The pattern has literal "de" words and two spaces before the second one. Month names follow
     * the device's default locale.
     */
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd 'de' MMMM  'de' yyyy");
    private String pivote;

    public ImpresaRecyclerViewAdapter(List<Note> items, ItemNoteFragment.ItemNotesFragmentEvent itemNotesFragmentEvent) {
        mValues = items;
        itemNoteEvent = itemNotesFragmentEvent;
    }

    public ImpresaRecyclerViewAdapter(List<Note> notes) {
        this(notes, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_note_impresa, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The cast requires every element of mValues to be a ViewNoteImpresa, even though the list
        // is typed as Note.
        final ViewNoteImpresa note = (ViewNoteImpresa) this.mValues.get(position);
        holder.bind(note);

        if (note.isTitleSeccion()) {
            //----Se pone en visible el layout de portada y se quita la visivilidad del layou de las notas
            holder.binding.layoutNota.setVisibility(View.GONE);
            holder.binding.layouSeccion.setVisibility(View.VISIBLE);
            // The header card is drawn flat.
            holder.binding.cardViewContent.setCardElevation(0);
            //----Se agrega la fecha actual
            holder.binding.fechaPortada.setText(this.simpleDateFormat.format(new Date()));
        } else {
            //----Se oculta el layout de portada y se pone en visible el layout de las notas
            holder.binding.layouSeccion.setVisibility(View.GONE);
            holder.binding.layoutNota.setVisibility(View.VISIBLE);
            // The standard elevation set here is overwritten by the rayuela check below, which
            // draws rayuela rows flat.
            holder.binding.cardViewContent.setCardElevation(holder.itemView.getResources().getDimension(R.dimen.cardViewElevation));

            if (note.isRayuela()) {
                holder.binding.cardViewContent.setCardElevation(0);
            } else {
                holder.binding.cardViewContent.setCardElevation(holder.itemView.getResources().getDimension(R.dimen.cardViewElevation));
            }
            // Clicks do nothing for "foto" rows or rayuela rows, or when the adapter was built
            // without an event listener.
            holder.itemView.setOnClickListener(v -> {
                if (!"foto".equals(note.getType())) {
                    if (!note.isRayuela() && itemNoteEvent != null) {
                        itemNoteEvent.onClickNote(note);
                    }
                }
            });

            // Placeholders are set first, so a recycled row does not show the previous note's
            // picture while the new one loads.
            holder.binding.imageView3.setImageResource(R.drawable.holder_jornada);
            holder.binding.impresaImageLateral.setImageResource(R.drawable.holder_jornada);
            if (holder.image != null)
                holder.image.dispose();
            // The caption is set only when there is at least one image; otherwise the caption view
            // is left as it is.
            if (!holder.binding.getNoticia().getImagesContainer().getList().isEmpty()) {
                holder.binding.imageDescription.setText(holder.binding.getNoticia().getImagesContainer().getList().get(0).getDescription());
            }
            // When the note has no images, the callable returns an Observable.empty() object, not
            // a Bitmap; the filter below drops it and the placeholders stay. Picasso's get()
            // blocks while downloading, which is why this runs on Schedulers.io().
            Observable<Object> observableImage = Observable.fromCallable(() -> {
                if (!holder.binding.getNoticia().getImagesContainer().hasImages()) {
                    return Observable.empty();
                }
                return Picasso.with(holder.itemView.getContext()).load(note.getImagesContainer().getList().get(0).getUrl()).get();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // A failed download shows a toast here and, for Exception subclasses,
                        // another one from the subscriber's error handler.
                        Toast.makeText(holder.itemView.getContext(), "Impresa 102-->Error:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }).publish().autoConnect(1);
            // autoConnect(1) starts the download only once this subscriber attaches. Disposed on
            // the next bind, the subscriber lets go of the holder and sets no picture on it.
            holder.image = observableImage.onTerminateDetach().filter(picture -> picture instanceof Bitmap).subscribe(picture -> {
                holder.binding.imageView3.setImageBitmap((Bitmap) picture);
                holder.binding.impresaImageLateral.setImageBitmap((Bitmap) picture);
            }, throwable -> {
                if (throwable instanceof Exception) {
                    Toast.makeText(holder.itemView.getContext(), "Impresa 110-->Error:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    @Override
    public boolean add(List<Note> items) {
        // A null list is replaced by an empty one before appending. The result is that of addAll,
        // which is true when items was not empty.
        if (this.mValues == null) this.mValues = new ArrayList<>();
        this.notifyDataSetChanged();
        return this.mValues.addAll(items);
    }

    @Override
    public boolean removeAllItems() {
        // Returns true in every case, including when there was no list.
        if (this.mValues == null) return true;
        this.mValues.clear();
        this.notifyDataSetChanged();
        return true;
    }
}
