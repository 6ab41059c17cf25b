package androidx.databinding;

/**
 * The binding component the data-binding compiler generates for an app. The app's bindings call
 * their binding adapters statically, so no adapter instance needs a getter here.
 */
public interface DataBindingComponent {
}
