/*
 * Binds a video note's title onto the fragment_item_note_video_list layout, a card that holds a
 * title, a slider and the slider's indicator. setNoticia or invalidateAll set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings then takes and clears those bits and, if bit
 * 0x1 (note changed) or bit 0x2 (full refresh) was set, writes the title into textView2. The
 * slider and indicator are only exposed as fields for callers to fill; nothing here binds them.
 * Changes inside the note are not observed, so the note must be set again to refresh.
 */
package app.jornada.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.raizlabs.universalfontcomponents.widget.UniversalFontTextView;

import jornada.unam.mx.lajornada.view.wrappers.ViewNote;

public class FragmentItemNoteVideoListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 2 and 3 hold views found only by id; slot 0 is the card root and slot 1 is the tagged
     * title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sliderItemNoteVideo, 2);
        sViewsWithIds.put(R.id.custom_indicator, 3);
    }

    @NonNull
    public final PagerIndicator customIndicator;
    @NonNull
    public final SliderLayout sliderItemNoteVideo;
    @NonNull
    public final UniversalFontTextView textView2;
    @NonNull
    private final CardView mboundView0;

    private ViewNote mNoticia;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2, which
     * schedules the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemNoteVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the card, the title and the two id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.customIndicator = (com.daimajia.slider.library.Indicators.PagerIndicator) bindings[3];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Only tagged views have their tag cleared; the slider and indicator were found by id and
        // keep theirs.
        this.mboundView0.setTag(null);
        this.sliderItemNoteVideo = (com.daimajia.slider.library.SliderLayout) bindings[2];
        this.textView2 = (com.raizlabs.universalfontcomponents.widget.UniversalFontTextView) bindings[1];
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is handled; any other id returns false so the caller knows this layout lacks that
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the id of the "noticia" variable
        if (8 == variableId) {
            setNoticia((ViewNote) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the note, which may be null, sets bit 0x1 and schedules a rebind. With a null note
     * the next pass passes a null title to textView2.
     */
    public void setNoticia(@Nullable ViewNote Noticia) {
        this.mNoticia = Noticia;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ViewNote getNoticia() {
        return mNoticia;
    }

    /**
     * Because the bits are copied and cleared under the lock, a setNoticia that arrives during the
     * pass sets new bits and causes another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticiaTitle = null;

        jornada.unam.mx.lajornada.view.wrappers.ViewNote noticia = mNoticia;

        // When the note is null the title stays null and is still passed to the view below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (noticia != null) {
                noticiaTitle = noticia.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, noticiaTitle);
        }
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentItemNoteVideoListBinding>inflate(inflater, R.layout.fragment_item_note_video_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_item_note_video_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check protects the casts in the constructor, since only the root of this layout
        // carries this tag.
        if (!"layout/fragment_item_note_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemNoteVideoListBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
