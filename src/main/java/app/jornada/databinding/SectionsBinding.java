/*
 * Binds the sections layout, a loading indicator, a tab bar, a button with a WebView panel and a
 * view pager, and exposes each as a field for callers to drive directly. No variables are
 * declared: setVariable returns true for any id and stores nothing, and executeBindings only
 * clears the dirty flags. As a result, the binding serves to look up views. The static inflate
 * overloads create it through DataBindingUtil, or through bind, which checks the root's layout tag
 * first.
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

public class SectionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All six child views are found by id through this table and land in slots 1 to 6; slot 0
        // is the root, which is why seven slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rotateLoadingSection, 1);
        sViewsWithIds.put(R.id.sectionsTab, 2);
        sViewsWithIds.put(R.id.btnMinutoXMinuto, 3);
        sViewsWithIds.put(R.id.layoutMinutoXMinuto, 4);
        sViewsWithIds.put(R.id.viewMinutoXMinuto, 5);
        sViewsWithIds.put(R.id.sectionsViewPage, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btnMinutoXMinuto;
    @NonNull
    public final android.widget.LinearLayout layoutMinutoXMinuto;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.victor.loading.rotate.RotateLoading rotateLoadingSection;
    @NonNull
    public final android.support.design.widget.TabLayout sectionsTab;
    @NonNull
    public final android.support.v4.view.ViewPager sectionsViewPage;
    @NonNull
    public final android.webkit.WebView viewMinutoXMinuto;
    /**
     * Begins with every bit set; the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SectionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnMinutoXMinuto = (android.widget.Button) bindings[3];
        this.layoutMinutoXMinuto = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; bind has already checked it before the constructor runs.
        this.mboundView0.setTag(null);
        this.rotateLoadingSection = (com.victor.loading.rotate.RotateLoading) bindings[1];
        this.sectionsTab = (android.support.design.widget.TabLayout) bindings[2];
        this.sectionsViewPage = (android.support.v4.view.ViewPager) bindings[6];
        this.viewMinutoXMinuto = (android.webkit.WebView) bindings[5];
        setRootTag(root);
        // Schedules a pass that only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, this single bit just keeps hasPendingBindings true until the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run once after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and object are reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock is all this pass does, since no view depends on data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SectionsBinding>inflate(inflater, R.layout.sections, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.sections, null, false), bindingComponent);
    }

    @NonNull
    public static SectionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SectionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from the sections layout before the constructor casts its
        // children.
        if (!"layout/sections_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionsBinding(bindingComponent, view);
    }
}
