/*
 * Holds the views of the note collections card: a LinearLayout header with imageView3, a
 * SliderLayout and its PagerIndicator. No variables are declared, so setVariable rejects every id
 * and executeBindings only resets the dirty flags. The static inflate and bind methods check the
 * root's layout tag and build the binding. The header, picture, slider and indicator are all
 * public fields, for the calling code to fill.
 */
package app.jornada.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;

/**
 * Binds fragment_item_note_collections: a header (mainNoteCollection with imageView3) over a
 * slider of notes and its indicator. It has no variables; the adapter fills every view.
 */
public class FragmentItemNoteCollectionsBinding extends ViewDataBinding {
    /**
     * Null because no other binding layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All four named views are found by id, at indexes 1 to 4. Only the root at index 0 is
        // found by its tag.
        sViewsWithIds.put(R.id.mainNoteCollection, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
        sViewsWithIds.put(R.id.sliderItemNotes, 3);
        sViewsWithIds.put(R.id.custom_indicator, 4);
    }
    // views
    @NonNull
    public final com.daimajia.slider.library.Indicators.PagerIndicator customIndicator;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.LinearLayout mainNoteCollection;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final com.daimajia.slider.library.SliderLayout sliderItemNotes;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemNoteCollectionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 covers the root plus the four id-mapped views, and must stay one more than the
        // highest index above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.customIndicator = (com.daimajia.slider.library.Indicators.PagerIndicator) bindings[4];
        this.imageView3 = (android.widget.ImageView) bindings[2];
        this.mainNoteCollection = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Only the root held a binding tag; the id-mapped views have none to clear.
        this.mboundView0.setTag(null);
        this.sliderItemNotes = (com.daimajia.slider.library.SliderLayout) bindings[3];
        setRootTag(root);
        // Makes a pass pending, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the -1 seen before the constructor's invalidateAll,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes the read and reset one step with respect to invalidateAll's write.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clearing the flags is the whole pass: no view here takes a bound value.
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with root as parent, attaching only when attachToRoot is true.
        return DataBindingUtil.<FragmentItemNoteCollectionsBinding>inflate(inflater, R.layout.fragment_item_note_collections, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_item_note_collections, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteCollectionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's root carries this marker tag. Any other view, or this root after the
        // constructor has cleared its tag, fails here.
        if (!"layout/fragment_item_note_collections_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemNoteCollectionsBinding(bindingComponent, view);
    }
}
