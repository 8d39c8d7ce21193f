/*
 * Binds the fragment_single_note layout, a card holding three text views, an image view and an
 * image slider, to a Note. Assigning a note through setNoticia raises dirty bit 0x1 and schedules
 * a rebind, and invalidateAll raises bit 0x2. Either bit makes executeBindings copy the title,
 * description and section title into text views and choose between the slider and the single
 * image. The slider shows when the image container has many images; otherwise imageView3 shows the
 * first image when any exist. The static inflate and bind methods build the binding after bind has
 * checked the root's layout tag.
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

public class FragmentSingleNoteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, all six slots are filled from tagged views in the layout.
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
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x2. Bit 0x1
     * is for a new note.
     */
    private long mDirtyFlags = -1L;

    public FragmentSingleNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root card; slots 1 to 5 hold textView4, textView2, textView3, imageView3
        // and the slider.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView3 = (android.widget.ImageView) bindings[4];
        // Tags are cleared after mapping, so the views no longer carry binding markers.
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
        // Makes sure the first pass runs; before a note arrives, that pass hides both image views
        // and passes null to the text setters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a pending 0x1 is lost, but 0x2 already satisfies the 0x3
                // mask, so the note is still read.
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
        // Only variable id 8 is recognised, cast to Note; a wrong type throws ClassCastException
        // and other ids return false.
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
            // The lock pairs with the snapshot in executeBindings, so the bit is either seen by
            // the pass underway or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 8, then schedules the view update.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Note getNoticia() {
        return mNoticia;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field-change callback is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means changes after this point queue another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stand in for anything missing: a null note yields null texts, a null URL, a
        // null container and false for both image checks.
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

        // Runs for either a note change or a full refresh.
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


                if (noticiaSection != null) {
                    // read noticia.section.title
                    noticiaSectionTitle = noticiaSection.getTitle();
                }
                // Only hasMany is asked here; hasImages waits until the hasMany branch is known.
                if (noticiaImagesContainer != null) {
                    // read noticia.imagesContainer.list
                    noticiaImagesContainerList = noticiaImagesContainer.getList();
                    // read noticia.imagesContainer.hasMany
                    noticiaImagesContainerHasMany = noticiaImagesContainer.hasMany();
                }
            // Same mask as the outer block, so always true here; it marks many images with 0x8 and
            // 0x20, else 0x4 and 0x10, and only 0x4 is tested later.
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


                // The first image alone supplies imageView3's URL.
                if (noticiaImagesContainerList != null) {
                    // read noticia.imagesContainer.list_getFromList(0)
                    noticiaImagesContainerFirst = getFromList(noticiaImagesContainerList, 0);
                }
                // read noticia.imagesContainer.hasMany ? View.VISIBLE : View.GONE
                sliderVisibility = (noticiaImagesContainerHasMany) ? android.view.View.VISIBLE : android.view.View.GONE;
                // If the list or its first entry is null, the URL stays null.
                if (noticiaImagesContainerFirst != null) {
                    // read noticia.imagesContainer.list_getFromList(0).url
                    noticiaImagesContainerFirstUrl = noticiaImagesContainerFirst.getUrl();
                }
        }

        // Runs only when hasMany was false. Example: a container with images gives imageView3
        // VISIBLE and the slider GONE; one without images hides both.
        if ((dirtyFlags & 0x4L) != 0) {


                if (noticiaImagesContainer != null) {
                    // read noticia.imagesContainer.hasImages
                    noticiaImagesContainerHasImages = noticiaImagesContainer.hasImages();
                }
            // Records 0x80 for images and 0x40 for none; neither is consulted again.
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

        // If hasMany is true, hasImages was skipped and its result still holds 0, the value of
        // View.VISIBLE; picking GONE first keeps that default out of use.
        if ((dirtyFlags & 0x3L) != 0) {

                // read noticia.imagesContainer.hasMany ? View.GONE : (noticia.imagesContainer.hasImages ? View.VISIBLE : View.GONE)
                imageView3Visibility = (noticiaImagesContainerHasMany) ? android.view.View.GONE : noticiaImagesContainerHasImagesViewVISIBLEViewGONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Nothing is written to the views unless bit 0x1 or 0x2 was in the snapshot.
            this.imageView3.setVisibility(imageView3Visibility);
            // loadImage is called even when imageView3 was just set to GONE.
            UtilsCommonts.loadImage(this.imageView3, noticiaImagesContainerFirstUrl);
            // The whole container, possibly null, goes to the slider helper.
            UtilsCommonts.imagesListSlider(this.slider, noticiaImagesContainer);
            this.slider.setVisibility(sliderVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, noticiaTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, noticiaDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, noticiaSectionTitle);
        }
    }
    @NonNull
    public static FragmentSingleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSingleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSingleNoteBinding>inflate(inflater, R.layout.fragment_single_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSingleNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSingleNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then validates through bind.
        return bind(inflater.inflate(R.layout.fragment_single_note, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSingleNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSingleNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout fails here, before the constructor casts its children.
        if (!"layout/fragment_single_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSingleNoteBinding(bindingComponent, view);
    }
}
