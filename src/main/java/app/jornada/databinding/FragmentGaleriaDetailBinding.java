/*
 * Binds one gallery page's caption to an image object and gives the fragment the photo view to
 * fill. The image arrives through setImage, or through setVariable with id 3. setImage stores it,
 * sets dirty bit 0x1, notifies listeners and requests a rebind. On the next pass, executeBindings
 * reads the description and writes it to textView8 if bit 0x1 or the invalidateAll bit 0x2 is set,
 * passing null when no image is set.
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
 * Binds fragment_galeria_detail, one page of a photo pager: the photo (photoViewGallery, loaded
 * by the fragment) and its caption textView8, which shows the image's description.
 */
public class FragmentGaleriaDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the photo needs an id lookup. textView8 is reached through its binding tag at slot
        // 1 instead, which is why the constructor clears that tag, and the total is 3 slots.
        sViewsWithIds.put(R.id.photoViewGallery, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final uk.co.senab.photoview.PhotoView photoViewGallery;
    @NonNull
    public final android.widget.TextView textView8;
    // variables
    @Nullable
    private mx.sydavio.jornada.model.news.ImageNote mImage;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentGaleriaDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoViewGallery = (uk.co.senab.photoview.PhotoView) bindings[2];
        this.textView8 = (android.widget.TextView) bindings[1];
        // Like the root's tag, the caption's tag served only to locate it and is cleared.
        this.textView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the all-views bit. Together with the image bit 0x1 it makes up the mask 0x3
            // tested in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for id 3, after casting the value to an ImageNote, and null passes the
        // cast. Other ids return false, and a non-ImageNote throws ClassCastException.
        if (3 == variableId) {
            setImage((mx.sydavio.jornada.model.news.ImageNote) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImage(@Nullable mx.sydavio.jornada.model.news.ImageNote Image) {
        this.mImage = Image;
        // The bit is set before requestRebind so the next pass finds it. Several calls before that
        // pass OR the same bit and result in one update showing the latest image.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property id 3 changed, the same id setVariable
        // routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public mx.sydavio.jornada.model.news.ImageNote getImage() {
        return mImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a setImage racing this pass either is seen now
        // or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageDescription = null;
        mx.sydavio.jornada.model.news.ImageNote image = mImage;

        // Example: after only setImage the flags are 0x1, and 0x1 & 0x3 is 1, so the description
        // is read. Right after construction they are 0x2, which also passes. A null image leaves
        // imageDescription null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (image != null) {
                // read image.description
                imageDescription = image.getDescription();
            }
        }
        // The same mask guards the write, so the caption is touched only on a pass that follows
        // setImage or invalidateAll. A null description is handed to the adapter as is.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, imageDescription);
        }
    }

    @NonNull
    public static FragmentGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGaleriaDetailBinding>inflate(inflater, R.layout.fragment_galeria_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent gives the root no container LayoutParams and leaves it unattached. The
        // result still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_galeria_detail, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGaleriaDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root of fragment_galeria_detail whose tag is still set. Once the
        // constructor clears it, a second bind on that view throws.
        if (!"layout/fragment_galeria_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGaleriaDetailBinding(bindingComponent, view);
    }
}
