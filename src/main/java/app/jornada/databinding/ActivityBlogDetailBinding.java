/*
 * Binds the blog detail layout. The constructor finds the toolbar, the circular image, two text
 * views and the web view through the id-to-slot table and keeps them in public fields. Every
 * static inflate and bind path ends in that constructor after the root's layout tag is checked. An
 * author and a note can be stored and read back. A dirty mask guarded by the instance lock only
 * reports whether a rebind is pending, and executeBindings takes and clears that mask without
 * writing to any view.
 */
package app.jornada.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jornada.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class ActivityBlogDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id in the layout to its slot in the array mapBindings returns; slot 0 is
        // kept for the root LinearLayout, so the five ids take slots 1 through 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detalleNotaToolbar, 1);
        sViewsWithIds.put(R.id.imageView6, 2);
        sViewsWithIds.put(R.id.authorTituloBlog, 3);
        sViewsWithIds.put(R.id.textView13, 4);
        sViewsWithIds.put(R.id.blogContentId, 5);
    }

    @NonNull
    public final TextView authorTituloBlog;
    @NonNull
    public final WebView blogContentId;
    @NonNull
    public final Toolbar detalleNotaToolbar;
    @NonNull
    public final CircularImageView imageView6;
    @Nullable
    private mx.sydavio.jornada.model.news.blogs.AutorBlog mAutor;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private mx.sydavio.jornada.model.interfaces.Note mNota;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView textView13;

    public ActivityBlogDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus the five id-mapped views, so each cast below must match the
        // view type at that position in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.authorTituloBlog = (TextView) bindings[3];
        this.blogContentId = (WebView) bindings[5];
        this.detalleNotaToolbar = (Toolbar) bindings[1];
        this.imageView6 = (CircularImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the root carry this binding instead.
        this.mboundView0.setTag(null);
        this.textView13 = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; any nonzero value makes hasPendingBindings report true
            // until executeBindings zeroes it.
            mDirtyFlags = 0x4L;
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
        // Ids other than 1 and 5 return false, so the caller can tell that the variable matches no
        // field here; a value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setAutor((mx.sydavio.jornada.model.news.blogs.AutorBlog) variable);
        } else if (5 == variableId) {
            setNota((mx.sydavio.jornada.model.interfaces.Note) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the author for getAutor and leaves the dirty mask as it is.
     */
    public void setAutor(@Nullable mx.sydavio.jornada.model.news.blogs.AutorBlog Autor) {
        this.mAutor = Autor;
    }

    @Nullable
    public mx.sydavio.jornada.model.news.blogs.AutorBlog getAutor() {
        return mAutor;
    }

    public void setNota(@Nullable mx.sydavio.jornada.model.interfaces.Note Nota) {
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
            // Reading and zeroing the mask in one locked step means a bit set by a concurrent
            // invalidateAll is either consumed here or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then validates it
        // through bind.
        return bind(inflater.inflate(R.layout.activity_blog_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlogDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBlogDetailBinding>inflate(inflater, R.layout.activity_blog_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlogDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlogDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, including one whose tag
        // is null, throws before a binding is built.
        if (!"layout/activity_blog_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlogDetailBinding(bindingComponent, view);
    }
}
