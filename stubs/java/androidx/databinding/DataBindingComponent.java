// Stand-in for the class that the Data Binding compiler generates in each app build (it is in no
// artifact): the app declares no binding adapters, so it has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
