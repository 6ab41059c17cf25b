package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates: the app's own mapper, whose collectDependencies brings in
 * the mappers of the libraries its bindings use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cytetro.care2.DataBinderMapperImpl());
  }
}
