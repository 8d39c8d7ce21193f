/*
 * Binds the cartoon detail layout. The constructor picks the toolbar and the zoomable photo view
 * out of the root CoordinatorLayout by their id slots, and every static inflate and bind route
 * ends in that constructor once the root's layout tag checks out. A single note can be stored and
 * read back. The lock-guarded dirty mask only signals whether a rebind is pending, and
 * executeBindings clears it without touching any view.
 */
package app.jornada.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jornada.R;

import uk.co.senab.photoview.PhotoView;

public class ActivityCartoonDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the toolbar and photo ids map to slots 1 and 2 of a three-slot
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarCartoon, 1);
        sViewsWithIds.put(R.id.photoDetail, 2);
    }

    @NonNull
    private final CoordinatorLayout mboundView0;
    @Nullable
    private mx.sydavio.jornada.model.interfaces.Note mNota;
    private long mDirtyFlags = -1L;
    @NonNull
    public final PhotoView photoDetail;
    @NonNull
    public final Toolbar toolbarCartoon;

    public ActivityCartoonDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 must cover every slot read below; a smaller count would make the casts index
        // past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoDetail = (PhotoView) bindings[2];
        this.toolbarCartoon = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here the full-refresh bit is 0x2; hasPendingBindings reads true until
            // executeBindings zeroes the mask.
            mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted and is routed to setNota; any other id returns false and leaves
        // the note unchanged.
        if (5 == variableId) {
            setNota((mx.sydavio.jornada.model.interfaces.Note) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNota(@Nullable mx.sydavio.jornada.model.interfaces.Note Nota) {
        // Stores the note for getNota without marking anything dirty.
        this.mNota = Nota;
    }

    @Nullable
    public mx.sydavio.jornada.model.interfaces.Note getNota() {
        return mNota;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping under the lock means a concurrent invalidateAll is either consumed here or
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation, after which bind checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_cartoon_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and attaches as asked and returns this
        // binding type for the layout.
        return android.databinding.DataBindingUtil.<ActivityCartoonDetailBinding>inflate(inflater, R.layout.activity_cartoon_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCartoonDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCartoonDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without the cartoon layout's tag, or with no tag at all, throws here.
        if (!"layout/activity_cartoon_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCartoonDetailBinding(bindingComponent, view);
    }
}
