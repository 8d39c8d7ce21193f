/*
 * Gives a gallery-collections screen typed access to its tab bar and view pager. Each static
 * factory ends in the tag-checked constructor, which takes the two views from the slots
 * mapBindings fills, clears the root tag and schedules a first pass. No fields are observed and no
 * variable id is accepted. As a result, onFieldChange and setVariable always return false, and a
 * pass only clears the dirty bit.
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
 * Binds fragment_galeria_collections: the tab bar sectionsTab over the pager sectionsViewPage.
 */
public class FragmentGaleriaCollectionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Tab bar at slot 1 and pager at slot 2, after the root at slot 0. The constructor's size
        // 3 must match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionsTab, 1);
        sViewsWithIds.put(R.id.sectionsViewPage, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.design.widget.TabLayout sectionsTab;
    @NonNull
    public final android.support.v4.view.ViewPager sectionsViewPage;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentGaleriaCollectionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three entries: the root plus the two ids registered above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once it has been used to find the view, and setRootTag below
        // gives the root its link to this binding.
        this.mboundView0.setTag(null);
        this.sectionsTab = (android.support.design.widget.TabLayout) bindings[1];
        this.sectionsViewPage = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier value with the lone bit, so repeated calls before a pass
            // still lead to one pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value here means executeBindings has not run since the last invalidateAll.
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
        // The super call registered zero observed fields, so there is nothing to react to.
        // Returning false means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen together under the lock, so a bit set concurrently survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clearing the flags is the whole pass: no view here takes a bound value.
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component. Callers that need their own use the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGaleriaCollectionsBinding>inflate(inflater, R.layout.fragment_galeria_collections, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent gives the root no container LayoutParams and leaves it
        // detached. bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_galeria_collections, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGaleriaCollectionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views from other layouts, and views already bound here, whose tag the
        // constructor has cleared.
        if (!"layout/fragment_galeria_collections_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGaleriaCollectionsBinding(bindingComponent, view);
    }
}
