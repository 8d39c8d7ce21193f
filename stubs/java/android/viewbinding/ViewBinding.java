package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding interface (artifact com.android.databinding:viewbinding, not
 * served). The data binding library's ViewDataBinding implements it.
 */
public interface ViewBinding {
    View getRoot();
}
