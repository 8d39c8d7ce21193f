package android.databinding;

/**
 * Component the binding classes receive. Every binding adapter of the app is static, so it has no
 * methods (the data binding compiler would write the same empty interface).
 */
public interface DataBindingComponent {
}
