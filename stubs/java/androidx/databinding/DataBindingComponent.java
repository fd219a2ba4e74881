// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for each app (it is
// in no artifact): the getters of instance binding adapters. The app declares none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
