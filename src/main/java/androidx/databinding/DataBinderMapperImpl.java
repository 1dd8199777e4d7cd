/*
 * Adds the app module's generated mapper to the merged mapper, so binding lookups by layout reach
 * the app's own layouts.
 */
package androidx.databinding;

/**
 * The merged mapper that the Android build generates for the app module: DataBindingUtil loads it
 * by this name and asks the app's own mapper for the layouts it knows.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bratelor.shopifymobileapp.DataBinderMapperImpl());
  }
}
