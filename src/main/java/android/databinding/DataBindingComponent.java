package android.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it: it has no adapters.
 */
public interface DataBindingComponent {
}
