package androidx.databinding;

/**
 * The per-app component interface the data-binding compiler generates. The app's bindings call
 * only static adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
