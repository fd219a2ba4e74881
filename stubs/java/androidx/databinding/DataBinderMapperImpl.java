// Stand-in for androidx.databinding.DataBinderMapperImpl, the merged mapper that the data-binding compiler generates for
// each app (it is in no artifact) and that DataBindingUtil (databinding-runtime) creates. Like the generated one, it
// merges the app module's mapper, com.ixratia.app.DataBinderMapperImpl, which brings in the mappers of its dependencies;
// it is named by class name, so it loads when first needed.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        // MergedDataBinderMapper.addMapper(String) takes the feature's package and loads <package>.DataBinderMapperImpl
        addMapper("com.ixratia.app");
    }
}
