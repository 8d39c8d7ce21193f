/*
 * Holds the views of the cartoon card layout and writes a ViewNote's title into textView2.
 * setNoticia, or setVariable with id 8, stores the note, sets dirty bit 0x1 and asks for a rebind.
 * invalidateAll sets bit 0x2 instead. executeBindings copies and clears the flags under the
 * instance lock; if either bit was set, it reads getTitle and passes the result to textView2. The
 * constructor calls invalidateAll, so a pass is pending from the start even if no note is ever
 * set.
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
 * Binds fragment_item_cartoon, the card of one cartoon or gallery: its picture imageView3 (the
 * adapters load it) and the title in textView2.
 */
public class FragmentItemCartoonBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only imageView3 is found by its id, at index 2. The root (index 0) and textView2 (index
        // 1) are found through their binding tags, which is why the constructor clears those two
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 2);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.widget.TextView textView2;
    // variables
    @Nullable
    private jornada.unam.mx.lajornada.view.wrappers.ViewNote mNoticia;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemCartoonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 is the slot count: root, textView2 and imageView3. It must stay one more than the
        // highest index used in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView3 = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        // Clears the binding tag now that the view is mapped. imageView3 was found by id, so it
        // has no tag to clear.
        this.mboundView0.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[1];
        this.textView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes the title even if setNoticia is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The instance lock guards mDirtyFlags, which setNoticia and executeBindings also change.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction, or from any set, until executeBindings has cleared the
        // flags.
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
        // 8 is the variable id of noticia here; any other id returns false and changes nothing. An
        // object that is not a ViewNote fails the cast with a ClassCastException.
        if (8 == variableId) {
            setNoticia((jornada.unam.mx.lajornada.view.wrappers.ViewNote) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNoticia(@Nullable jornada.unam.mx.lajornada.view.wrappers.ViewNote Noticia) {
        this.mNoticia = Noticia;
        synchronized(this) {
            // Bit 0x1 marks the note as changed. It is ORed in, so a pending 0x2 from
            // invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public jornada.unam.mx.lajornada.view.wrappers.ViewNote getNoticia() {
        return mNoticia;
    }

    /**
     * No observable fields are registered, so a change made inside the note never triggers a
     * rebind; only a new setNoticia call does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen in one locked step. A setNoticia that lands after the copy sets
        // its bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticiaTitle = null;
        jornada.unam.mx.lajornada.view.wrappers.ViewNote noticia = mNoticia;

        // The mask 0x3 joins both bits. Flags 0x2 after construction and 0x1 after setNoticia both
        // reach the read; flags 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no note, the title stays null and textView2 is given null text.
            if (noticia != null) {
                // read noticia.title
                noticiaTitle = noticia.getTitle();
            }
        }
        // Uses the same mask as the read, so the view is written only in a pass that computed the
        // title.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, noticiaTitle);
        }
    }

    @NonNull
    public static FragmentItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with root as parent, attaching only when attachToRoot is true, and returns the
        // binding that DataBindingUtil builds for the layout.
        return DataBindingUtil.<FragmentItemCartoonBinding>inflate(inflater, R.layout.fragment_item_cartoon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemCartoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemCartoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then validates and binds
        // through bind below.
        return bind(inflater.inflate(R.layout.fragment_item_cartoon, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemCartoonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemCartoonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this marker string as its tag. Any other view fails here, as
        // does this root once a binding has cleared its tag in the constructor.
        if (!"layout/fragment_item_cartoon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemCartoonBinding(bindingComponent, view);
    }
}
