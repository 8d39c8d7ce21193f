/*
 * Binds the fragment_show_noticia layout to an object that exposes its WebView and holds a
 * MobilNote. The static inflate overloads either let DataBindingUtil inflate the layout, or
 * inflate it directly and hand the root to bind, which checks the root's tag before constructing
 * the binding. The constructor maps the layout's views into fields and marks the binding dirty.
 * executeBindings only clears the dirty bits, so the note is stored for callers to read back but
 * no view is updated from it.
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

import mx.sydavio.jornada.model.news.movil.MobilNote;

public class FragmentShowNoticiaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places the view with id viewNoticiaWeb in slot 1 of the array that mapBindings returns;
        // slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.viewNoticiaWeb, 1);
    }
    // views
    @NonNull
    public final android.webkit.WebView viewNoticiaWeb;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private MobilNote mNoticia;
    /**
     * All bits start set; the constructor's invalidateAll replaces this with 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentShowNoticiaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are requested, one for the root and one for the WebView, matching the indices
        // read just below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // bind has already checked the root's layout tag, so it is cleared here; setRootTag then
        // associates this binding with the root view.
        this.mboundView0.setTag(null);
        this.viewNoticiaWeb = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only place that sets a bit; setNoticia leaves the flags alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted and is cast to MobilNote, so a value of another
        // type throws ClassCastException; any other id returns false.
        if (8 == variableId) {
            setNoticia((MobilNote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoticia(@Nullable MobilNote Noticia) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mNoticia = Noticia;
    }

    @Nullable
    public MobilNote getNoticia() {
        return mNoticia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a bit set by another thread after
            // this point is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentShowNoticiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowNoticiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentShowNoticiaBinding>inflate(inflater, R.layout.fragment_show_noticia, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentShowNoticiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowNoticiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_show_noticia, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentShowNoticiaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShowNoticiaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from a different layout before the constructor casts its
        // children.
        if (!"layout/fragment_show_noticia_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShowNoticiaBinding(bindingComponent, view);
    }
}
