/*
 * Wraps a Note for display in a RecyclerView list. Content getters delegate to the wrapped note,
 * while the wrapper keeps its own section description and the layout flags the list reads.
 * setFullSpan uses the stored adapter and index to refresh the row when the span changes, so
 * setAdapter and setIndex must be called before span changes can redraw anything. isFullSpan and
 * isDisplayDescription derive their answers from these flags together with the note's images and
 * description.
 */
package jornada.unam.mx.lajornada.view.wrappers;

import android.support.v7.widget.RecyclerView;

import java.io.Serializable;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageContainer;

//warper envolvedor..
public class ViewNote implements Note, Serializable {
    private Note note;

    public ViewNote(Note note) {
        this.note = note;
    }

    @Override
    public String getTitle() {
        return note.getTitle();
    }

    //seccion dentro del home...

    private String seccionDescripcion;
    /**
     * Position of this item in the adapter; -1 means unknown, and span changes then refresh the
     * whole list.
     */
    private int index = -1;
    private boolean fullSpan = false;
    private boolean soloTitulo = false;
    private boolean betweenFullSpan = false;
    private boolean displayDescription = true;
    private boolean displayLateralImage = false;
    private boolean updated = false;
    private boolean column = false;
    private boolean displayIconPlayer = false;
    private RecyclerView.Adapter adapter;


    @Override
    public String getUuid() {
        return note.getUuid();
    }

    @Override
    public String getDescription() {
        return note.getDescription();
    }

    @Override
    public String getUrl() {
        return note.getUrl();
    }

    @Override
    public String getSeccionDescripcion() {
        return seccionDescripcion;
    }

    @Override
    public Section getSection() {
        return note.getSection();
    }

    @Override
    public ImageContainer getImagesContainer() {
        return note.getImagesContainer();
    }

    @Override
    public String getId() {
        return note.getId();
    }


    @Override
    public void setSeccionDescripcion(String seccionDescripcion) {
        this.seccionDescripcion = seccionDescripcion;
    }


    public boolean isFullSpan() {
        // A note without images always spans the full width, whatever the stored flag says.
        if (!getImagesContainer().hasImages())
            return true;
        return fullSpan;
    }

    public void setFullSpan(boolean fullSpan) {
        // Setting the same value returns early, so no redraw is requested. Otherwise, if an
        // adapter is set, it is notified for the row at index, or for the whole data set when
        // index is -1.
        if (fullSpan == this.fullSpan)
            return;
        this.fullSpan = fullSpan;
        if (adapter != null) {
            if(index!=-1)
            adapter.notifyItemChanged(index);
            else
                adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The description shows only when it is non-empty, the item is not between full spans, it
     * spans fully and it has images. A note without images counts as full span but still returns
     * false here.
     */
    public boolean isDisplayDescription() {
        if (note.getDescription() == null)
            return false;
        else if (note.getDescription().length() == 0)
            return false;
        if(betweenFullSpan)
            return false;
        if (!isFullSpan())
            return false;
        if (getImagesContainer().hasImages())
            return true;
        else
            return false;
    }

    public boolean isBetweenFullSpan() {
        return betweenFullSpan;
    }

    public void setBetweenFullSpan(boolean betweenFullSpan) {
        this.betweenFullSpan = betweenFullSpan;
        // This reads the stored fullSpan field, not isFullSpan(), and only ever turns the lateral
        // image on; passing false leaves it as it was.
        if (this.betweenFullSpan && !fullSpan)//esto se usa para mostrar la imagen lateral
            displayLateralImage = true;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isDisplayLateralImage() {
        return displayLateralImage;
    }

    public void setDisplayLateralImage(boolean displayLateralImage) {
        this.displayLateralImage = displayLateralImage;
    }

    public boolean isColumn() {
        return column;
    }

    public void setColumn(boolean column) {
        this.column = column;
    }

    public Note getNote() {
        return note;
    }

    public boolean isDisplayIconPlayer() {
        return displayIconPlayer;
    }

    public void setDisplayIconPlayer(boolean displayIconPlayer) {
        this.displayIconPlayer = displayIconPlayer;
    }

    public boolean isSoloTitulo() {
        return soloTitulo;
    }

    public void setSoloTitulo(boolean soloTitulo) {
        this.soloTitulo = soloTitulo;
    }
}
