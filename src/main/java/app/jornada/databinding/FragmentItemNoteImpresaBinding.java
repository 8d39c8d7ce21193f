/*
 * Binds one print-edition note (a ViewNoteImpresa) onto the views of the
 * fragment_item_note_impresa layout. The constructor looks the views up once; setNoticia or
 * invalidateAll then mark the binding dirty and ask for a rebind, and executeBindings later reads
 * the note and writes text, visibilities, a background color and images into the views.
 * mDirtyFlags is the state shared between these steps and is guarded by synchronizing on the
 * binding: bit 0x1 means the note changed and bit 0x2 means a full refresh. Instances come from
 * the static inflate and bind methods, and bind rejects any view whose root tag does not belong to
 * this layout. Changes made inside the note object are not observed, so callers must set the note
 * again to refresh the views.
 */
package app.jornada.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jornada.R;

import jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa;
import jornada.unam.mx.lajornada.view.wrappers.components.ResizeUniversalTextView;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.news.ImageContainer;

public class FragmentItemNoteImpresaBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have an id but no binding expression, mapped to slots 14 to 16 of the array that
     * mapBindings fills; slots 0 to 13 hold the bound views, which are found through their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layouSeccion, 14);
        sViewsWithIds.put(R.id.fechaPortada, 15);
        sViewsWithIds.put(R.id.layoutNota, 16);
    }

    @NonNull
    public final CardView cardViewContent;
    @NonNull
    public final TextView fechaPortada;
    @NonNull
    public final TextView imageDescription;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView impresaImageLateral;
    @NonNull
    public final LinearLayout layouSeccion;
    @NonNull
    public final LinearLayout layoutNota;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final ResizeUniversalTextView textView6;

    /**
     * The bound note. It may be null, in which case executeBindings writes null texts and sets
     * every flag-driven visibility to GONE.
     */
    private ViewNoteImpresa mNoticia;
    /**
     * Bits of pending work. The field starts with every bit set, but the constructor's
     * invalidateAll replaces it with 2 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentItemNoteImpresaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 is the slot count: indexes 0 through 16 cover the 14 tagged views and the 3 id-only
        // ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cardViewContent = (android.support.v7.widget.CardView) bindings[0];
        // Clears the tag that mapBindings used to locate this bound view. The id-only views such
        // as fechaPortada were never tagged and are left alone.
        this.cardViewContent.setTag(null);
        this.fechaPortada = (android.widget.TextView) bindings[15];
        this.imageDescription = (android.widget.TextView) bindings[4];
        this.imageDescription.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[3];
        this.imageView3.setTag(null);
        this.impresaImageLateral = (android.widget.ImageView) bindings[5];
        this.impresaImageLateral.setTag(null);
        this.layouSeccion = (android.widget.LinearLayout) bindings[14];
        this.layoutNota = (android.widget.LinearLayout) bindings[16];
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView11 = (android.widget.TextView) bindings[1];
        this.textView11.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[7];
        this.textView4.setTag(null);
        this.textView6 = (jornada.unam.mx.lajornada.view.wrappers.components.ResizeUniversalTextView) bindings[8];
        this.textView6.setTag(null);
        // Marks the root as owned by this binding, then invalidateAll schedules a first full pass,
        // so the views are filled even if setNoticia is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing discards a pending 0x1 bit, which is harmless because
            // bit 0x2 alone passes every 0x3 check in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll, setNoticia and executeBindings, which
        // may run on different threads.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any other variable id returns false, so the caller can tell that this layout does not
     * declare that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the id of the "noticia" variable
        if (8 == variableId) {
            setNoticia((ViewNoteImpresa) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the note, flags it as changed and schedules a rebind; notifyPropertyChanged(8) tells
     * listeners on this binding that the noticia variable changed. Null is accepted and empties
     * the views on the next pass.
     */
    public void setNoticia(@Nullable ViewNoteImpresa Noticia) {
        this.mNoticia = Noticia;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ViewNoteImpresa getNoticia() {
        return mNoticia;
    }

    /**
     * Takes and clears the pending bits under the lock, so a setNoticia that arrives during this
     * pass sets fresh bits and triggers another pass instead of being lost. If neither 0x1 nor 0x2
     * was pending, no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the note is null: false flags, null strings and a zero color.
        boolean noticiaRayuela = false;
        int noticiaIsDisplaDescriptionBooleanTrueViewVISIBLEViewGONE = 0;
        boolean noticiaImagesContainerHasImages = false;
        int colorMboundView11 = 0;
        java.lang.String noticiaAutor = null;
        boolean noticiaIsMainImage = false;
        java.lang.String noticiaSectionTitle = null;
        int noticiaIsShowAutorBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String noticiaTitle = null;
        int noticiaMainImageBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String noticiaDescription = null;
        int noticiaRayuelaMboundView11BooleanTrueViewVISIBLEViewGONE = 0;

        // The note is read once into a local so the whole pass works on a single note even if
        // setNoticia replaces it meanwhile.
        jornada.unam.mx.lajornada.view.wrappers.ViewNoteImpresa noticia = mNoticia;

        if ((dirtyFlags & 0x3L) != 0) {
            Section noticiaSection = null;
            boolean noticiaIsDisplaDescription = false;
            boolean noticiaIsShowAutor = false;
            ImageContainer noticiaImagesContainer = null;

            if (noticia != null) {
                noticiaRayuela = noticia.isRayuela();
                noticiaAutor = noticia.getAutor();
                noticiaTitle = noticia.getTitle();
                noticiaSection = noticia.getSection();
                noticiaIsDisplaDescription = noticia.isDisplaDescription();
                noticiaDescription = noticia.getDescription();
                noticiaIsShowAutor = noticia.isShowAutor();
                noticiaIsMainImage = noticia.isMainImage();
                noticiaImagesContainer = noticia.getImagesContainer();
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (noticiaRayuela) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The bits OR-ed in below exist only in this local copy, to record which branch each
            // condition took; they are never written back to mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaRayuela) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaIsDisplaDescription) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaIsShowAutor) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaIsMainImage) {
                    dirtyFlags |= 0x8L | 0x20000L;
                } else {
                    dirtyFlags |= 0x4L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (noticiaIsMainImage) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Each boolean flag maps to VISIBLE when true and to GONE when false; with a null note
            // all four are GONE.
            noticiaRayuelaMboundView11BooleanTrueViewVISIBLEViewGONE = ((noticiaRayuela) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            noticiaIsDisplaDescriptionBooleanTrueViewVISIBLEViewGONE = ((noticiaIsDisplaDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            noticiaIsShowAutorBooleanTrueViewVISIBLEViewGONE = ((noticiaIsShowAutor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            noticiaMainImageBooleanTrueViewVISIBLEViewGONE = ((noticiaIsMainImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            java.lang.String noticiaTitleTrim = null;
            if (noticiaTitle != null) {
                noticiaTitleTrim = noticiaTitle.trim();
            }
            if (noticiaSection != null) {
                noticiaSectionTitle = noticiaSection.getTitle();
            }
            if (noticiaImagesContainer != null) {
                noticiaImagesContainerHasImages = noticiaImagesContainer.hasImages();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaImagesContainerHasImages) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            boolean noticiaTitleTrimEquals1 = false;
            if (noticiaTitleTrim != null) {
                // Only an exact "1" after trimming counts, so " 1 " matches; a null title or "10"
                // gives false.
                noticiaTitleTrimEquals1 = noticiaTitleTrim.equals("1");
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noticiaTitleTrimEquals1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Example: a title of "1" gives mboundView11 the colorLutoRayuela background, and any
            // other title, or a null one, gives colorAccent.
            colorMboundView11 = ((noticiaTitleTrimEquals1) ? (getColorFromResource(mboundView11, R.color.colorLutoRayuela)) : (getColorFromResource(mboundView11, R.color.colorAccent)));
        }
        // Bit 0x2000 is set above only when the note has images. The lateral image therefore
        // starts as GONE for a note that has images and is a main image, and as VISIBLE in every
        // other case.
        int impresaImageLateralVisibility = ((dirtyFlags & 0x2000L) != 0 && noticiaIsMainImage) ? View.GONE : View.VISIBLE;
        // Bit 0x4 is set above only when the note is not a main image, so this value is GONE for a
        // rayuela note without a main image and VISIBLE in every other case.
        int rayuelaVisibility = ((dirtyFlags & 0x4L) != 0 && noticiaRayuela) ? View.GONE : View.VISIBLE;
        int mboundView6Visibility;
        // Worked cases for mboundView6: a main image gives GONE; no main image and rayuela gives
        // GONE; no main image and no rayuela gives VISIBLE. Combined with the check below, the
        // lateral image ends up VISIBLE only for a note that has images but is not a main image.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView6Visibility = noticiaIsMainImage ? View.GONE : rayuelaVisibility;
            // The lateral image is only shown for notes with images
            if (!noticiaImagesContainerHasImages) {
                impresaImageLateralVisibility = View.GONE;
            }
        } else {
            // These zeros are never applied, because the block below that writes the views needs
            // the same bits.
            mboundView6Visibility = 0;
            impresaImageLateralVisibility = 0;
        }
        // Views are written only on a pass caused by setNoticia or invalidateAll. The helper calls
        // receive the note itself, which can be null.
        if ((dirtyFlags & 0x3L) != 0) {
            jornada.unam.mx.lajornada.view.utils.UtilsCommonts.setTextDescriptionImpresa(this.imageDescription, noticia);
            jornada.unam.mx.lajornada.view.utils.UtilsCommonts.displayDescriptionImagePortada(this.imageDescription, noticia);
            jornada.unam.mx.lajornada.view.utils.UtilsCommonts.loadImageFromNota(this.imageView3, noticia);
            this.impresaImageLateral.setVisibility(impresaImageLateralVisibility);
            this.mboundView10.setVisibility(noticiaIsDisplaDescriptionBooleanTrueViewVISIBLEViewGONE);
            // isDisplaDescription decides whether mboundView10 is shown, and the helper fills it
            // with the description parsed as HTML.
            jornada.unam.mx.lajornada.view.utils.UtilsCommonts.setFormatTextFromHtml(this.mboundView10, noticiaDescription);
            // The color int is wrapped in a drawable because the background setter takes a
            // drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, android.databinding.adapters.Converters.convertColorToDrawable(colorMboundView11));
            this.mboundView11.setVisibility(noticiaRayuelaMboundView11BooleanTrueViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, noticiaSectionTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, noticiaTitle);
            this.mboundView2.setVisibility(noticiaMainImageBooleanTrueViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(mboundView6Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, noticiaAutor);
            this.mboundView9.setVisibility(noticiaIsShowAutorBooleanTrueViewVISIBLEViewGONE);
            // The title goes to mboundView13, textView11 and textView6, and the section title goes
            // to mboundView12 and textView4, so each value appears in more than one view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, noticiaTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, noticiaSectionTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, noticiaTitle);
        }
    }

    /**
     * Inflates into the given parent using the default binding component.
     */
    @NonNull
    public static FragmentItemNoteImpresaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteImpresaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding in one step. root supplies
        // the layout params, and attachToRoot decides whether the view is added to it.
        return DataBindingUtil.<FragmentItemNoteImpresaBinding>inflate(inflater, R.layout.fragment_item_note_impresa, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteImpresaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteImpresaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root view gets no layout params from a container, then
        // passes it through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_item_note_impresa, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentItemNoteImpresaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentItemNoteImpresaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of this layout carries this tag. A view from any other layout throws
        // here instead of failing on the casts in the constructor.
        if (!"layout/fragment_item_note_impresa_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentItemNoteImpresaBinding(bindingComponent, view);
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
