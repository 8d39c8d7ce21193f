/*
 * Binds the note detail layout and pushes note and detail data into its views. setNota and
 * setDetail each store a value, raise a dirty bit (0x2 or 0x1), notify observers and request a
 * rebind. executeBindings then swaps out the mask under the lock and recomputes only the groups
 * those bits touch. The detail drives the author text, the first image's description, the header
 * image, and the visibility of the single-image block and the gallery, while the note drives the
 * section and title texts. invalidateAll's 0x4 bit counts for both groups, so a full refresh
 * redraws everything.
 */
package app.jornada.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jornada.R;

import com.daimajia.slider.library.SliderLayout;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.raizlabs.universalfontcomponents.widget.UniversalFontTextView;
import com.victor.loading.rotate.RotateLoading;

import jornada.unam.mx.lajornada.view.utils.UtilsCommonts;

import mx.sydavio.jornada.model.Section;
import mx.sydavio.jornada.model.interfaces.Note;
import mx.sydavio.jornada.model.news.ImageNote;
import mx.sydavio.jornada.model.news.detail.DetailNote;

public class ActivityDetalleNotaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 7 go to views found through their binding tags, so the
        // id-only views take slots 8 to 14 of a fifteen-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detalleNotaToolbar, 8);
        sViewsWithIds.put(R.id.swipeToUpdateNote, 9);
        sViewsWithIds.put(R.id.rotateloading, 10);
        sViewsWithIds.put(R.id.videoTemp, 11);
        sViewsWithIds.put(R.id.videoNoteDetail, 12);
        sViewsWithIds.put(R.id.slider, 13);
        sViewsWithIds.put(R.id.webContent, 14);
    }

    @NonNull
    public final Toolbar detalleNotaToolbar;
    @Nullable
    private mx.sydavio.jornada.model.news.detail.DetailNote mDetail;
    @NonNull
    public final ImageView imageView5;
    @Nullable
    private mx.sydavio.jornada.model.interfaces.Note mNota;
    /**
     * All bits start set until the constructor's call to invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final UniversalFontTextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final LinearLayout noteGallery;
    @NonNull
    public final RotateLoading rotateloading;
    @NonNull
    public final LinearLayout simpleImageDetail;
    @NonNull
    public final SliderLayout slider;
    @NonNull
    public final SwipeRefreshLayout swipeToUpdateNote;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final FullscreenVideoLayout videoNoteDetail;
    @NonNull
    public final LinearLayout videoTemp;
    @NonNull
    public final WebView webContent;

    public ActivityDetalleNotaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.detalleNotaToolbar = (Toolbar) bindings[8];
        this.imageView5 = (ImageView) bindings[5];
        // Views that carried a binding tag have it cleared once captured; views found only by id
        // keep their tags.
        this.imageView5.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UniversalFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.noteGallery = (LinearLayout) bindings[7];
        this.noteGallery.setTag(null);
        this.rotateloading = (RotateLoading) bindings[10];
        this.simpleImageDetail = (LinearLayout) bindings[4];
        this.simpleImageDetail.setTag(null);
        this.slider = (SliderLayout) bindings[13];
        this.swipeToUpdateNote = (SwipeRefreshLayout) bindings[9];
        this.textView7 = (TextView) bindings[6];
        this.textView7.setTag(null);
        this.videoNoteDetail = (FullscreenVideoLayout) bindings[12];
        this.videoTemp = (LinearLayout) bindings[11];
        this.webContent = (WebView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityDetalleNotaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetalleNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 overlaps both masks tested in executeBindings, 0x5 for the detail and 0x6 for
            // the note, so one call refreshes every bound view.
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
        // Id 2 goes to setDetail and id 5 to setNota; any other id returns false with nothing
        // changed.
        if (2 == variableId) {
            setDetail((DetailNote) variable);
        } else {
            if (5 != variableId) {
                return false;
            }
            setNota((Note) variable);
        }
        return true;
    }

    public void setDetail(@Nullable mx.sydavio.jornada.model.news.detail.DetailNote Detail) {
        this.mDetail = Detail;
        synchronized (this) {
            // Bit 0x1 marks the detail group; it is ORed in so a pending note change or full
            // refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are notified before the rebind is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public mx.sydavio.jornada.model.news.detail.DetailNote getDetail() {
        return mDetail;
    }

    public void setNota(@Nullable mx.sydavio.jornada.model.interfaces.Note Nota) {
        this.mNota = Nota;
        synchronized (this) {
            // Bit 0x2 marks the note group and is likewise ORed into whatever is already pending.
            mDirtyFlags |= 0x2L;
        }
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
        synchronized (this) {
            // Bits a setter raises after this locked swap wait for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailAutor = null;
        mx.sydavio.jornada.model.news.detail.DetailNote detail = mDetail;
        java.lang.String sectionTitle = null;
        Section notaSection = null;
        java.lang.String detailImagesListGetDescription = null;
        java.lang.String notaTitle = null;
        boolean detailHasVideosAndImages = false;
        mx.sydavio.jornada.model.news.ImageContainer detailImages = null;
        java.util.List<mx.sydavio.jornada.model.news.ImageNote> detailImagesList = null;
        int noteGalleryVisibility = 0;
        int simpleImageDetailVisibility = 0;
        mx.sydavio.jornada.model.news.ImageNote detailImagesListImageNote0 = null;
        boolean detailHasOnlyImages = false;
        mx.sydavio.jornada.model.interfaces.Note nota = mNota;
        boolean detailImagesHasMany = false;
        boolean showSingleImage = false;
        // Defaults to true, which is the value kept when the detail has both videos and images.
        boolean showGallery = true;

        // Runs on a detail change or a full refresh; with a null detail every flag stays false and
        // every derived text and container stays null, and getFromList yields null for an empty
        // list, so there is then no description.
        if ((dirtyFlags & 0x5L) != 0) {
            if (detail != null) {
                // read detail.autor
                detailAutor = detail.getAutor();
                // read detail.hasVideosAndImages
                detailHasVideosAndImages = detail.hasVideosAndImages();
                // read detail.hasOnlyImages
                detailHasOnlyImages = detail.hasOnlyImages();
                // read detail.images
                detailImages = detail.getImages();
            }


            // Bits added from here on only record which branch was taken: 0x400 or 0x200 for
            // videos with images, and 0x10 or 0x8 for only images.
            if ((dirtyFlags & 0x5L) != 0) {
                if (detailHasVideosAndImages) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (detailHasOnlyImages) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // 0x1000 is set only for an images-only detail without videos, which is one of the
            // cases where the image count is read below.
            if ((dirtyFlags & 0x200L) != 0) {
                if (detailHasOnlyImages) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }


            // read detail.images.list
            detailImagesList = (detailImages) != null ? detailImages.getList() : null;
            // read detail.images.list.get(0)
            detailImagesListImageNote0 = (detailImagesList) != null ? ViewDataBinding.<ImageNote>getFromList(detailImagesList, 0) : null;


            // read detail.images.list.get(0).description
            detailImagesListGetDescription = (detailImagesListImageNote0) != null ? detailImagesListImageNote0.getDescription() : null;
        }
        // Runs on a note change or a full refresh; a null note or null section leaves the matching
        // text null.
        if ((dirtyFlags & 0x6L) != 0) {


            if ((nota) != null) {
                // read nota.title
                notaTitle = nota.getTitle();
                // read nota.section
                notaSection = nota.getSection();
            }


            // read nota.section.title
            sectionTitle = (notaSection) != null ? notaSection.getTitle() : null;
        }
        // The image count is read only when 0x10 or 0x1000 marks an images-only detail; a null
        // container counts as not many.
        if (((dirtyFlags & 0x1010L) != 0)) {
            if (detail != null) {
                // read detail.images
                detailImages = detail.getImages();
            }
            // read detail.images.hasMany
            detailImagesHasMany = (detailImages) != null ? detailImages.hasMany() : false;
            if ((dirtyFlags & 0x10L) != 0) {
                // Example: only images and hasMany false gives showSingleImage true.
                showSingleImage = !detailImagesHasMany;
            }
        }
        // a single image is shown only when the note has only images and just one of them
        if (((dirtyFlags & 0x5L) != 0)) {
            // Clears the flag for any detail that is not images-only, so other content never shows
            // the single-image block.
            if (!detailHasOnlyImages) {
                showSingleImage = false;
            }
            if (showSingleImage) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            // Example: images-only with a single image gives VISIBLE; several images, or content
            // that is not images-only, gives GONE.
            simpleImageDetailVisibility = showSingleImage ? View.VISIBLE : View.GONE;
        }
        // hasMany survives only for an images-only detail without videos; in every other case it
        // is forced false so it cannot turn the gallery on below.
        if ((dirtyFlags & 0x200L) == 0 || !detailHasOnlyImages) {
            detailImagesHasMany = false;
        }
        // the gallery is shown for videos with images, or for several images only
        if (((dirtyFlags & 0x5L) != 0)) {
            if (!detailHasVideosAndImages) {
                // Without videos the gallery follows the image count: images-only with several
                // images gives VISIBLE, while one image or none gives GONE.
                showGallery = detailImagesHasMany;
            }
            if (showGallery) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            noteGalleryVisibility = showGallery ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Detail-driven views are written only when 0x1 or 0x4 was set, so a change to the
            // note alone leaves the author, the header image and both visibilities untouched.
            UtilsCommonts.loadImageFromContainer(this.imageView5, detailImages);
            TextViewBindingAdapter.setText(this.mboundView3, detailAutor);
            this.noteGallery.setVisibility(noteGalleryVisibility);
            this.simpleImageDetail.setVisibility(simpleImageDetailVisibility);
            TextViewBindingAdapter.setText(this.textView7, detailImagesListGetDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The section title goes to the first text view and the note title to the custom-font
            // view.
            TextViewBindingAdapter.setText(this.mboundView1, sectionTitle);
            TextViewBindingAdapter.setText(this.mboundView2, notaTitle);
        }
    }

    @NonNull
    public static ActivityDetalleNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the layout tag before building the binding.
        return bind(inflater.inflate(R.layout.activity_detalle_nota, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDetalleNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDetalleNotaBinding>inflate(inflater, R.layout.activity_detalle_nota, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDetalleNotaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetalleNotaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, or with no tag, throws instead of binding to the wrong
        // views.
        if (!"layout/activity_detalle_nota_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetalleNotaBinding(bindingComponent, view);
    }
}
