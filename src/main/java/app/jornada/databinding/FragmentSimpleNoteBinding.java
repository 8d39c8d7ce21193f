/*
 * Binds the fragment_simple_note layout, a card with three text views, an image view and an image
 * slider, to a Note. setNoticia stores the note, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. Either bit makes executeBindings read the note's title,
 * description, section title and image container and push them into the views. The container
 * decides which image view shows: with several images the slider is used, otherwise imageView3
 * shows the first image's URL when the container has images. The static inflate and bind methods
 * create the binding, and bind checks the root's layout tag first.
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

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.interfaces.Note;

public class FragmentSimpleNoteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view needs to be looked up by id, so every slot the constructor reads comes from the
        // tagged views that the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final com.daimajia.slider.library.SliderLayout slider;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    // variables
    @Nullable
    private Note mNoticia;
    /**
     * All bits start set; the constructor narrows this to 0x2. Bit 0x1 marks a changed note and
     * bit 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public FragmentSimpleNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root card at 0, then textView4, textView2, textView3, imageView3 and the
        // slider at 1 through 5, as read below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView3 = (android.widget.ImageView) bindings[4];
        // Each view's tag is cleared once it is mapped; the fields keep the references.
        this.imageView3.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.slider = (com.daimajia.slider.library.SliderLayout) bindings[5];
        this.slider.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[1];
        this.textView4.setTag(null);
        setRootTag(root);
        // Forces a first pass, which with no note yet calls every setter with null values and
        // hides both image views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes
                // every 0x3 check in executeBindings, so the current note is re-read anyway.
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
        // Variable id 8 is the only one handled and is cast to Note; other ids return false
        // without touching state.
        if (8 == variableId) {
            setNoticia((Note) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoticia(@Nullable Note Noticia) {
        this.mNoticia = Noticia;
        synchronized(this) {
            // Setting the bit under the lock keeps it consistent with the snapshot that
            // executeBindings takes under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 8 before the rebind is scheduled.
        notifyPropertyChanged(8);
        // Schedules the pass that copies the new note into the views.
        super.requestRebind();
    }

    @Nullable
    public Note getNoticia() {
        return mNoticia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // A snapshot-and-clear: a setNoticia that arrives after this sets 0x1 again and gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default when an object on its path is null, so a null note leaves
        // the texts and URL null and both booleans false.
        int sliderVisibility = 0;
        java.lang.String noticiaImagesContainerFirstUrl = null;
        mx.sydavio.jornada.model.Section noticiaSection = null;
        boolean noticiaImagesContainerHasImages = false;
        mx.sydavio.jornada.model.news.ImageContainer noticiaImagesContainer = null;
        java.util.List<mx.sydavio.jornada.model.news.ImageNote> noticiaImagesContainerList = null;
        int imageView3Visibility = 0;
        java.lang.String noticiaTitle = null;
        mx.sydavio.jornada.model.news.ImageNote noticiaImagesContainerFirst = null;
        int noticiaImagesContainerHasImagesViewVISIBLEViewGONE = 0;
        java.lang.String noticiaDescription = null;
        java.lang.String noticiaSectionTitle = null;
        mx.sydavio.jornada.model.interfaces.Note noticia = mNoticia;
        boolean noticiaImagesContainerHasMany = false;

        // A new note (0x1) or a full refresh (0x2) each recompute every value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (noticia != null) {
                    // read noticia.title
                    noticiaTitle = noticia.getTitle();
                    // read noticia.section
                    noticiaSection = noticia.getSection();
                    // read noticia.description
                    noticiaDescription = noticia.getDescription();
                    // read noticia.imagesContainer
                    noticiaImagesContainer = noticia.getImagesContainer();
                }


                // Reached even when the note is null; the section is then still null and the guard
                // skips it.
                if (noticiaSection != null) {
                    // read noticia.section.title
                    noticiaSectionTitle = noticiaSection.getTitle();
                }
                // hasMany is read here and hasImages only later, so hasImages is never called when
                // the container holds many images.
                if (noticiaImagesContainer != null) {
                    // read noticia.imagesContainer.list
                    noticiaImagesContainerList = noticiaImagesContainer.getList();
                    // read noticia.imagesContainer.hasMany
                    noticiaImagesContainerHasMany = noticiaImagesContainer.hasMany();
                }
            // This check always holds inside the outer block; it records the hasMany branch as 0x8
            // and 0x20 for many images, or 0x4 and 0x10 otherwise, and only 0x4 is read again.
            if((dirtyFlags & 0x3L) != 0) {
                if(noticiaImagesContainerHasMany) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // Only the first image feeds imageView3; the slider later receives the whole
                // container.
                if (noticiaImagesContainerList != null) {
                    // read noticia.imagesContainer.list_getFromList(0)
                    noticiaImagesContainerFirst = getFromList(noticiaImagesContainerList, 0);
                }
                // read noticia.imagesContainer.hasMany ? View.VISIBLE : View.GONE
                sliderVisibility = (noticiaImagesContainerHasMany) ? android.view.View.VISIBLE : android.view.View.GONE;
                // A null first entry leaves the URL null, and loadImage still receives it below.
                if (noticiaImagesContainerFirst != null) {
                    // read noticia.imagesContainer.list_getFromList(0).url
                    noticiaImagesContainerFirstUrl = noticiaImagesContainerFirst.getUrl();
                }
        }

        // Entered only when hasMany was false. Example: hasImages true gives imageView3 VISIBLE
        // with the slider GONE; hasImages false hides both.
        if ((dirtyFlags & 0x4L) != 0) {


                if (noticiaImagesContainer != null) {
                    // read noticia.imagesContainer.hasImages
                    noticiaImagesContainerHasImages = noticiaImagesContainer.hasImages();
                }
            // Sets 0x80 when images exist and 0x40 when not; neither bit is read afterwards.
            if((dirtyFlags & 0x4L) != 0) {
                if(noticiaImagesContainerHasImages) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read noticia.imagesContainer.hasImages ? View.VISIBLE : View.GONE
                noticiaImagesContainerHasImagesViewVISIBLEViewGONE = (noticiaImagesContainerHasImages) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // When hasMany is true, the hasImages value is still its default 0, which equals
        // View.VISIBLE, but the ternary picks GONE, so that default is never applied.
        if ((dirtyFlags & 0x3L) != 0) {

                // read noticia.imagesContainer.hasMany ? View.GONE : (noticia.imagesContainer.hasImages ? View.VISIBLE : View.GONE)
                imageView3Visibility = (noticiaImagesContainerHasMany) ? android.view.View.GONE : noticiaImagesContainerHasImagesViewVISIBLEViewGONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are written only when 0x1 or 0x2 was set; a pass with neither leaves them
            // untouched.
            this.imageView3.setVisibility(imageView3Visibility);
            // loadImage receives the first URL even when imageView3 has just been hidden because
            // the slider is in use.
            UtilsCommonts.loadImage(this.imageView3, noticiaImagesContainerFirstUrl);
            // The slider is filled from the container, which is null when the note or its images
            // are missing.
            UtilsCommonts.imagesListSlider(this.slider, noticiaImagesContainer);
            this.slider.setVisibility(sliderVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, noticiaTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, noticiaDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, noticiaSectionTitle);
        }
    }
    @NonNull
    public static FragmentSimpleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSimpleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSimpleNoteBinding>inflate(inflater, R.layout.fragment_simple_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSimpleNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSimpleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then relies on bind to check the root's tag.
        return bind(inflater.inflate(R.layout.fragment_simple_note, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSimpleNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSimpleNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root inflated from another layout before its children are cast in the
        // constructor.
        if (!"layout/fragment_simple_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSimpleNoteBinding(bindingComponent, view);
    }
}
