/*
 * Turns the gallery-detail layout into an object with typed fields for the pager, the loading
 * indicator and the toolbar. Every inflate and bind path ends in the constructor, which fetches
 * the views by slot, clears the root tag and marks the binding dirty. The dirty flag only records
 * that a pass is due: executeBindings clears it and changes no view. Any showing or hiding of the
 * pager and the spinner is left to the caller.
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
 * Binds activity_galeria_detail: the photo pager container (hidden until its pages are ready),
 * the loading spinner and the toolbar laid over the photos. No variables.
 */
public class ActivityGaleriaDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three ids take slots 1 to 3 after the root's slot 0, which is why the constructor asks
        // mapBindings for 4 entries. Adding an id here means raising that count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.rotateloading, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    public final android.support.v4.view.ViewPager container;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.victor.loading.rotate.RotateLoading rotateloading;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityGaleriaDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (android.support.v4.view.ViewPager) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag before setRootTag leaves the view holding only its link
        // back to this binding.
        this.mboundView0.setTag(null);
        this.rotateloading = (com.victor.loading.rotate.RotateLoading) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets exactly the one bit this layout defines. hasPendingBindings reports true until
            // executeBindings zeroes it.
            mDirtyFlags = 0x1L;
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
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside the lock, so a concurrent invalidateAll is either
        // seen by this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clearing the flags is the whole pass: no view here takes a bound value.
    }

    @NonNull
    public static ActivityGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component. The four-argument form lets the caller supply its
        // own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and builds the binding for this layout
        // id. Unlike the parent-less overload, it can attach the result when attachToRoot is true.
        return DataBindingUtil.<ActivityGaleriaDetailBinding>inflate(inflater, R.layout.activity_galeria_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGaleriaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no container LayoutParams and stays unattached
        // until the caller adds it.
        return bind(inflater.inflate(R.layout.activity_galeria_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGaleriaDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGaleriaDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one on this layout's root. That covers a view from
        // another layout, and one already bound here, whose tag the constructor has cleared.
        if (!"layout/activity_galeria_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGaleriaDetailBinding(bindingComponent, view);
    }
}
