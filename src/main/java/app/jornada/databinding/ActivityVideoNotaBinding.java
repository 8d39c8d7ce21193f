/*
 * Exposes the video screen's player and toolbar as typed fields and holds one note object for the
 * activity. Construction goes through bind, which checks the root tag, and then through the
 * constructor, which maps the views and calls invalidateAll with bit 0x2. setVariable routes id 6
 * to setNote, and setNote keeps the reference without touching the dirty flags. Because
 * executeBindings reads nothing from the note, a pass leaves the views as they are whether or not
 * a note is set.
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
 * Binds activity_video_nota: the video player fullScreenVideo with the toolbar laid over it.
 * The note variable is only stored; no view shows its values.
 */
public class ActivityVideoNotaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // fullScreenVideo takes slot 1 and the toolbar slot 2, after the root's slot 0. That gives
        // the size 3 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fullScreenVideo, 1);
        sViewsWithIds.put(R.id.detalleNotaToolbar, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.Toolbar detalleNotaToolbar;
    @NonNull
    public final com.github.rtoshiro.view.video.FullscreenVideoLayout fullScreenVideo;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private mx.sydavio.jornada.model.interfaces.Note mNote;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoNotaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slots follow the order in sViewsWithIds, not the field order, so the toolbar comes from
        // slot 2.
        this.detalleNotaToolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.fullScreenVideo = (com.github.rtoshiro.view.video.FullscreenVideoLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag has served its purpose once the slots are filled, so it is cleared
        // before setRootTag ties the view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the bit invalidateAll uses in this class. No other method here sets a bit, so
            // a pending pass always comes from this call.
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
        // Returns true only for id 6, after casting the value to a Note, and null passes the cast.
        // Any other id leaves the binding unchanged and returns false. A non-Note object makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        if (6 == variableId) {
            setNote((mx.sydavio.jornada.model.interfaces.Note) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNote(@Nullable mx.sydavio.jornada.model.interfaces.Note Note) {
        // Only the field changes: no dirty bit, no property notification and no rebind follow, so
        // hasPendingBindings is unaffected.
        this.mNote = Note;
    }

    @Nullable
    public mx.sydavio.jornada.model.interfaces.Note getNote() {
        return mNote;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under one lock keeps a concurrent invalidateAll from being
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clearing the flags is the whole pass: no view here takes a bound value.
    }

    @NonNull
    public static ActivityVideoNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVideoNotaBinding>inflate(inflater, R.layout.activity_video_nota, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVideoNotaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoNotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so no container LayoutParams are applied and the view is
        // not attached. The tag check in bind still runs.
        return bind(inflater.inflate(R.layout.activity_video_nota, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVideoNotaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoNotaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_video_nota passes. Since the constructor clears this tag, a
        // view that is already bound fails with a null tag in the message.
        if (!"layout/activity_video_nota_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoNotaBinding(bindingComponent, view);
    }
}
