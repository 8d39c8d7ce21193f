/*
 * Binds a blog card's title to a note object and exposes the card's other views to code outside
 * the binding. A caller sets the note with setNota, or with setVariable and id 5. setNota stores
 * the note, marks bit 0x1, fires a property change and asks for a rebind. On the next pass,
 * executeBindings tests the flags against 0x3, the note bit plus the invalidateAll bit 0x2, and
 * copies the note's title into textView2. Without a note it passes null instead.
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
 * Binds fragment_item_blog, the card of one blog entry: the entry's title in textView2; the
 * adapter fills the blogger's picture (imageView6), the date (textView13) and the author line
 * (authorTituloBlog).
 */
public class FragmentItemBlogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views have ids but no bound value. textView2 has no entry because its
        // binding tag puts it at slot 1. With the root at 0, that makes the 5 slots the
        // constructor requests.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView6, 2);
        sViewsWithIds.put(R.id.authorTituloBlog, 3);
        sViewsWithIds.put(R.id.textView13, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView authorTituloBlog;
    @NonNull
    public final com.github.siyamed.shapeimageview.CircularImageView imageView6;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.widget.TextView textView13;
    @NonNull
    public final android.widget.TextView textView2;
    // variables
    @Nullable
    private mx.sydavio.jornada.model.interfaces.Note mNota;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemBlogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.authorTituloBlog = (android.widget.TextView) bindings[3];
        this.imageView6 = (com.github.siyamed.shapeimageview.CircularImageView) bindings[2];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView13 = (android.widget.TextView) bindings[4];
        this.textView2 = (android.widget.TextView) bindings[1];
        // textView2 is found by its binding tag rather than an id, so that tag is cleared too now
        // that the view is held in a field.
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the flags to the invalidateAll bit alone, which drops a pending 0x1 from
            // setNota. The title is still written, because the mask 0x3 covers both bits.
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
        // Returns true only for id 5, after casting the value to a Note, and null passes the cast.
        // Other ids return false, and a non-Note throws ClassCastException.
        if (5 == variableId) {
            setNota((mx.sydavio.jornada.model.interfaces.Note) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNota(@Nullable mx.sydavio.jornada.model.interfaces.Note Nota) {
        this.mNota = Nota;
        // Example: a card given setNota twice before a pass ORs 0x1 both times. A single pass then
        // shows the second note's title.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding under id 5, the same id setVariable routes here.
        notifyPropertyChanged(5);
        super.requestRebind();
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
        // Copy and reset happen under one lock, so a setNota racing this pass keeps its bit either
        // here or for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notaTitle = null;
        mx.sydavio.jornada.model.interfaces.Note nota = mNota;

        // Example: after setNota only, the flags are 0x1 and 0x1 & 0x3 is 1, so the title is read.
        // With a null note, notaTitle stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (nota != null) {
                // read nota.title
                notaTitle = nota.getTitle();
            }
        }
        // Only bits 0x1 and 0x2 are ever set, so any pass with work updates the title. If the
        // flags were already zero, textView2 is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, notaTitle);
        }
    }

    @NonNull
    public static FragmentItemBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentItemBlogBinding>inflate(inflater, R.layout.fragment_item_blog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemBlogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent gives the card no container LayoutParams and leaves it unattached. bind
        // then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_item_blog, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemBlogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemBlogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a fragment_item_blog root whose tag is still set passes. The constructor clears it,
        // so a view cannot be bound twice.
        if (!"layout/fragment_item_blog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemBlogBinding(bindingComponent, view);
    }
}
