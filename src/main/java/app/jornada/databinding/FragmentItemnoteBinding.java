/*
 * Holds the views of one note card and fills them from a ViewNote. The views are a section title,
 * title, description, picture and play icon. setNoticia, or setVariable with id 8, stores the
 * note, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2. executeBindings
 * copies and clears the flags under the instance lock. If either bit was set, it reads the note's
 * title, description, section and image container, and its two display flags. It then writes the
 * texts and sets each optional view to VISIBLE or GONE. A null note, section or image container
 * falls back to null text and hidden views.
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
 * Binds fragment_itemnote, the card of one note in a list: section title, title, the
 * description (shown only when ViewNote.isDisplayDescription), the picture (shown when the note
 * has images; the adapter loads it) and the play icon (ViewNote.isDisplayIconPlayer).
 */
public class FragmentItemnoteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no view is looked up by id. All six are found through their binding tags,
        // at indexes 0 to 5.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.ImageView imageView7;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    // variables
    @Nullable
    private jornada.unam.mx.lajornada.view.wrappers.ViewNote mNoticia;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemnoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 is the slot count: the root and five views. It must match the highest tag index
        // plus one.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView3 = (android.widget.ImageView) bindings[4];
        // Each tag is cleared once its view is mapped.
        this.imageView3.setTag(null);
        this.imageView7 = (android.widget.ImageView) bindings[5];
        this.imageView7.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[1];
        this.textView4.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass fill the card even if setNoticia is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing, so a pending 0x1 merges into this full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the -1 seen before the constructor's invalidateAll, counts
        // as pending.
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
        // 8 is the variable id of noticia here; any other id returns false and changes nothing. A
        // wrong type fails the cast with a ClassCastException.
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
            // ORed in, so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public jornada.unam.mx.lajornada.view.wrappers.ViewNote getNoticia() {
        return mNoticia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The note is not observed, so a change inside it shows only after another setNoticia or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset in one locked step, so a set that lands mid-pass is not lost but triggers
        // a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noticiaTitle = null;
        java.lang.String noticiaDescription = null;
        java.lang.String noticiaSectionTitle = null;
        mx.sydavio.jornada.model.Section noticiaSection = null;
        mx.sydavio.jornada.model.news.ImageContainer noticiaImagesContainer = null;
        // These defaults are what a null note produces: every text null and all three optional
        // views GONE.
        boolean noticiaDisplayDescription = false;
        boolean noticiaDisplayIconPlayer = false;
        boolean noticiaHasImages = false;
        // Read once into a local, so the whole pass uses one note even if the field is replaced
        // meanwhile.
        jornada.unam.mx.lajornada.view.wrappers.ViewNote noticia = mNoticia;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no note, section and container stay null, and so do the derived values below.
            if (noticia != null) {
                // read noticia.title, noticia.description, noticia.section, noticia.imagesContainer
                noticiaTitle = noticia.getTitle();
                noticiaDescription = noticia.getDescription();
                noticiaSection = noticia.getSection();
                noticiaImagesContainer = noticia.getImagesContainer();
                // read noticia.displayDescription, noticia.displayIconPlayer
                noticiaDisplayDescription = noticia.isDisplayDescription();
                noticiaDisplayIconPlayer = noticia.isDisplayIconPlayer();
            }
            // read noticia.section.title
            noticiaSectionTitle = (noticiaSection) != null ? noticiaSection.getTitle() : null;
            // read noticia.imagesContainer.hasImages
            noticiaHasImages = (noticiaImagesContainer) != null ? noticiaImagesContainer.hasImages() : false;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // textView4 at index 1 holds the section title and textView2 the note title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, noticiaSectionTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, noticiaTitle);
            // The description goes through UtilsCommonts.setFormatTextFromHtml instead of setText.
            // It is written even when the next line hides textView3.
            jornada.unam.mx.lajornada.view.utils.UtilsCommonts.setFormatTextFromHtml(this.textView3, noticiaDescription);
            // GONE removes hidden views from the layout. For example, take a note with
            // displayDescription true, a container whose hasImages is false, and displayIconPlayer
            // false. It shows textView3 and hides imageView3 and imageView7.
            this.textView3.setVisibility(noticiaDisplayDescription ? android.view.View.VISIBLE : android.view.View.GONE);
            this.imageView3.setVisibility(noticiaHasImages ? android.view.View.VISIBLE : android.view.View.GONE);
            this.imageView7.setVisibility(noticiaDisplayIconPlayer ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @NonNull
    public static FragmentItemnoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemnoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with root as parent, attaching only when attachToRoot is true.
        return DataBindingUtil.<FragmentItemnoteBinding>inflate(inflater, R.layout.fragment_itemnote, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemnoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemnoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then passes the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.fragment_itemnote, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemnoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemnoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries the marker tag. Any other view, or this root after the
        // constructor has cleared its tag, fails here.
        if (!"layout/fragment_itemnote_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemnoteBinding(bindingComponent, view);
    }
}
