// Stand-in for the data-binding runtime library (only its base library is served here).
package android.databinding;

public interface DataBindingComponent {
}
