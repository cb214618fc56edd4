// Stand-in for the class that the Data Binding compiler generates in each app build (it is in no
// artifact): the mapper that DataBindingUtil uses, which hands each data-bound layout on to the
// app module's own mapper, fr.valnodor.aoc2.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new fr.valnodor.aoc2.DataBinderMapperImpl());
    }
}
