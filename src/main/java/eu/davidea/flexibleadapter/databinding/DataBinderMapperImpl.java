/*
 * Answers the data-binding runtime's lookups for this module. No layout id or tag maps to a
 * binding here, so both binder methods give null and getLayoutId gives 0. BR ids are turned back
 * into property names through a static table. The base-adapters mapper is returned as the one
 * dependency to search next.
 */
package eu.davidea.flexibleadapter.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the flexible-adapter data-binding module. The module has no layouts of its own, so it
 * binds nothing; it names its bindable properties (see BR) and brings in the base adapters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in sKeys gives null, as SparseArray.get does for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The capacity of 1 matches the single mapper added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Sized for the 20 properties put below; the table is filled once, when convertBrIdToString
     * first touches InnerBrLookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.arrowVisibility, "arrowVisibility");
      sKeys.put(BR.callbacks, "callbacks");
      sKeys.put(BR.component, "component");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.description, "description");
      sKeys.put(BR.enabled, "enabled");
      sKeys.put(BR.endDate, "endDate");
      sKeys.put(BR.isSelected, "isSelected");
      sKeys.put(BR.liveData, "liveData");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.nameColor, "nameColor");
      sKeys.put(BR.startDate, "startDate");
      sKeys.put(BR.targetDate, "targetDate");
      sKeys.put(BR.type, "type");
      sKeys.put(BR.value, "value");
      sKeys.put(BR.valueColor, "valueColor");
      sKeys.put(BR.valueRes, "valueRes");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.visible, "visible");
    }
  }
}
