package androidx.databinding;

/**
 * The merged mapper the data-binding compiler generates for the app: DataBindingUtil creates it
 * and asks it for every binding. It holds the app's mapper, which brings in the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new io.lorsalin.timeflipapp_v2.DataBinderMapperImpl());
  }
}
