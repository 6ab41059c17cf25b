/*
 * Maps this module's layout resource ids to their binding classes for the data binding framework,
 * in both directions. A static SparseIntArray turns each R.layout id into a local code from 1 to
 * 19, and getDataBinder switches on that code, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from a
 * tag string back to a resource id, through InnerLayoutIdLookup. convertBrIdToString turns a
 * binding variable id into its name through InnerBrLookup. collectDependencies names two further
 * mappers. Every table is filled in a static initializer and only read afterwards.
 */
package com.cytetro.care2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.databinding.ActivityAdjustEvvRecordsBindingImpl;
import com.cytetro.care2.databinding.ActivityEndEvvAdjustmentBindingImpl;
import com.cytetro.care2.databinding.ActivityEvvConfirmationBindingImpl;
import com.cytetro.care2.databinding.ActivityEvvOptionsBindingImpl;
import com.cytetro.care2.databinding.ActivitySelectComponentBindingImpl;
import com.cytetro.care2.databinding.FragmentClientDetailsV2BindingImpl;
import com.cytetro.care2.databinding.FragmentContactDetailsBindingImpl;
import com.cytetro.care2.databinding.FragmentContactListBindingImpl;
import com.cytetro.care2.databinding.FragmentExternalProviderDetailsBindingImpl;
import com.cytetro.care2.databinding.FragmentExternalProviderListBindingImpl;
import com.cytetro.care2.databinding.FragmentFamilyMemberDetailsV2BindingImpl;
import com.cytetro.care2.databinding.FragmentFamilyMemberListBindingImpl;
import com.cytetro.care2.databinding.FragmentSignatureV2BindingImpl;
import com.cytetro.care2.databinding.ItemComponentBindingImpl;
import com.cytetro.care2.databinding.ListItemSimpleV2BindingImpl;
import com.cytetro.care2.databinding.ListItemSimpleV3BindingImpl;
import com.cytetro.care2.databinding.RowClientImageProfileBindingImpl;
import com.cytetro.care2.databinding.RowClientImageProfileServiceBindingImpl;
import com.cytetro.care2.databinding.RowClientImageProfileV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances share the same static tables and give the
 * same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0 is
   * free to mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYADJUSTEVVRECORDS = 1;

  private static final int LAYOUT_ACTIVITYENDEVVADJUSTMENT = 2;

  private static final int LAYOUT_ACTIVITYEVVCONFIRMATION = 3;

  private static final int LAYOUT_ACTIVITYEVVOPTIONS = 4;

  private static final int LAYOUT_ACTIVITYSELECTCOMPONENT = 5;

  private static final int LAYOUT_FRAGMENTCLIENTDETAILSV2 = 6;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILS = 7;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 8;

  private static final int LAYOUT_FRAGMENTEXTERNALPROVIDERDETAILS = 9;

  private static final int LAYOUT_FRAGMENTEXTERNALPROVIDERLIST = 10;

  private static final int LAYOUT_FRAGMENTFAMILYMEMBERDETAILSV2 = 11;

  private static final int LAYOUT_FRAGMENTFAMILYMEMBERLIST = 12;

  private static final int LAYOUT_FRAGMENTSIGNATUREV2 = 13;

  private static final int LAYOUT_ITEMCOMPONENT = 14;

  private static final int LAYOUT_LISTITEMSIMPLEV2 = 15;

  private static final int LAYOUT_LISTITEMSIMPLEV3 = 16;

  private static final int LAYOUT_ROWCLIENTIMAGEPROFILE = 17;

  private static final int LAYOUT_ROWCLIENTIMAGEPROFILESERVICE = 18;

  private static final int LAYOUT_ROWCLIENTIMAGEPROFILEV2 = 19;

  /**
   * Keys are R.layout resource ids and values are the local codes above; the capacity of 19
   * matches the number of entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each layout needs its resource id registered here exactly once, or getDataBinder treats it
    // as unknown and returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.activity_adjust_evv_records, LAYOUT_ACTIVITYADJUSTEVVRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.activity_end_evv_adjustment, LAYOUT_ACTIVITYENDEVVADJUSTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.activity_evv_confirmation, LAYOUT_ACTIVITYEVVCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.activity_evv_options, LAYOUT_ACTIVITYEVVOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.activity_select_component, LAYOUT_ACTIVITYSELECTCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_client_details_v2, LAYOUT_FRAGMENTCLIENTDETAILSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_contact_details, LAYOUT_FRAGMENTCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_external_provider_details, LAYOUT_FRAGMENTEXTERNALPROVIDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_external_provider_list, LAYOUT_FRAGMENTEXTERNALPROVIDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_family_member_details_v2, LAYOUT_FRAGMENTFAMILYMEMBERDETAILSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_family_member_list, LAYOUT_FRAGMENTFAMILYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.fragment_signature_v2, LAYOUT_FRAGMENTSIGNATUREV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.item_component, LAYOUT_ITEMCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.list_item_simple_v2, LAYOUT_LISTITEMSIMPLEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.list_item_simple_v3, LAYOUT_LISTITEMSIMPLEV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.row_client_image_profile, LAYOUT_ROWCLIENTIMAGEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.row_client_image_profile_service, LAYOUT_ROWCLIENTIMAGEPROFILESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytetro.care2.R.layout.row_client_image_profile_v2, LAYOUT_ROWCLIENTIMAGEPROFILEV2);
  }

  /**
   * Builds the binding for a single root view inflated from one of this module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids that are not in the table give 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch, so a known layout with an untagged root view always
      // fails here with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag string. Example: a view from fragment_contact_list
      // gives code 8, and if its tag is "layout/fragment_contact_list_0" a
      // FragmentContactListBindingImpl is returned. Any other tag throws IllegalArgumentException
      // with the tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADJUSTEVVRECORDS: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and falls through to the throw, with no ClassCastException.
          if ("layout/activity_adjust_evv_records_0".equals(tag)) {
            return new ActivityAdjustEvvRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_adjust_evv_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENDEVVADJUSTMENT: {
          if ("layout/activity_end_evv_adjustment_0".equals(tag)) {
            return new ActivityEndEvvAdjustmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_evv_adjustment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVVCONFIRMATION: {
          if ("layout/activity_evv_confirmation_0".equals(tag)) {
            return new ActivityEvvConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evv_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVVOPTIONS: {
          if ("layout/activity_evv_options_0".equals(tag)) {
            return new ActivityEvvOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evv_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCOMPONENT: {
          if ("layout/activity_select_component_0".equals(tag)) {
            return new ActivitySelectComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_component is invalid. Received: " + tag);
        }
        // Tag strings carry the "_v2" suffix of the layout name before the "_0" ending, so the
        // full name must match, not a prefix.
        case  LAYOUT_FRAGMENTCLIENTDETAILSV2: {
          if ("layout/fragment_client_details_v2_0".equals(tag)) {
            return new FragmentClientDetailsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_details_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILS: {
          if ("layout/fragment_contact_details_0".equals(tag)) {
            return new FragmentContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALPROVIDERDETAILS: {
          if ("layout/fragment_external_provider_details_0".equals(tag)) {
            return new FragmentExternalProviderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_provider_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALPROVIDERLIST: {
          if ("layout/fragment_external_provider_list_0".equals(tag)) {
            return new FragmentExternalProviderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_provider_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYMEMBERDETAILSV2: {
          if ("layout/fragment_family_member_details_v2_0".equals(tag)) {
            return new FragmentFamilyMemberDetailsV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_member_details_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYMEMBERLIST: {
          if ("layout/fragment_family_member_list_0".equals(tag)) {
            return new FragmentFamilyMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_member_list is invalid. Received: " + tag);
        }
        // As in every case, the layout name in the exception text matches the tag being checked,
        // which helps trace which layout received a wrong tag.
        case  LAYOUT_FRAGMENTSIGNATUREV2: {
          if ("layout/fragment_signature_v2_0".equals(tag)) {
            return new FragmentSignatureV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signature_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPONENT: {
          if ("layout/item_component_0".equals(tag)) {
            return new ItemComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_component is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSIMPLEV2: {
          if ("layout/list_item_simple_v2_0".equals(tag)) {
            return new ListItemSimpleV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSIMPLEV3: {
          if ("layout/list_item_simple_v3_0".equals(tag)) {
            return new ListItemSimpleV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCLIENTIMAGEPROFILE: {
          if ("layout/row_client_image_profile_0".equals(tag)) {
            return new RowClientImageProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_client_image_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCLIENTIMAGEPROFILESERVICE: {
          if ("layout/row_client_image_profile_service_0".equals(tag)) {
            return new RowClientImageProfileServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_client_image_profile_service is invalid. Received: " + tag);
        }
        // Adding a layout needs four matching edits: a new code constant, an entry in
        // INTERNAL_LAYOUT_ID_LOOKUP, a case here, and a tag entry in InnerLayoutIdLookup.
        case  LAYOUT_ROWCLIENTIMAGEPROFILEV2: {
          if ("layout/row_client_image_profile_v2_0".equals(tag)) {
            return new RowClientImageProfileV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_client_image_profile_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0. The switch covers all 19 codes, and each case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the first view in the array is
   * inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, a null tag on the first view throws. Otherwise no case builds a binding,
    // so every input that gets past the check returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string to its R.layout id, or returns 0
   * when nothing matches.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, without touching the map.
    if (tag == null) {
      return 0;
    }
    // Only exact keys match. Example: "layout/item_component_0" gives R.layout.item_component,
    // while "layout/item_component_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the variable name registered for a binding variable id, or null for any id outside 0 to
   * 19, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding the androidx base adapters mapper followed by the
   * flexibleadapter library mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.davidea.flexibleadapter.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, this table is built only when convertBrIdToString first reads it, not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids run without gaps from 0 to 19, and the names are kept in alphabetical order after the
     * "_all" entry at id 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "arrowVisibility");
      sKeys.put(2, "callbacks");
      sKeys.put(3, "component");
      sKeys.put(4, "data");
      sKeys.put(5, "description");
      sKeys.put(6, "enabled");
      sKeys.put(7, "endDate");
      sKeys.put(8, "isSelected");
      sKeys.put(9, "liveData");
      sKeys.put(10, "name");
      sKeys.put(11, "nameColor");
      sKeys.put(12, "startDate");
      sKeys.put(13, "targetDate");
      sKeys.put(14, "type");
      sKeys.put(15, "value");
      sKeys.put(16, "valueColor");
      sKeys.put(17, "valueRes");
      sKeys.put(18, "viewModel");
      sKeys.put(19, "visible");
    }
  }

  /**
   * Its keys must be exactly the tag strings checked in getDataBinder, and its values the same
   * resource ids used in INTERNAL_LAYOUT_ID_LOOKUP, so the two directions stay consistent.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 19 entries, one per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_adjust_evv_records_0", com.cytetro.care2.R.layout.activity_adjust_evv_records);
      sKeys.put("layout/activity_end_evv_adjustment_0", com.cytetro.care2.R.layout.activity_end_evv_adjustment);
      sKeys.put("layout/activity_evv_confirmation_0", com.cytetro.care2.R.layout.activity_evv_confirmation);
      sKeys.put("layout/activity_evv_options_0", com.cytetro.care2.R.layout.activity_evv_options);
      sKeys.put("layout/activity_select_component_0", com.cytetro.care2.R.layout.activity_select_component);
      sKeys.put("layout/fragment_client_details_v2_0", com.cytetro.care2.R.layout.fragment_client_details_v2);
      sKeys.put("layout/fragment_contact_details_0", com.cytetro.care2.R.layout.fragment_contact_details);
      sKeys.put("layout/fragment_contact_list_0", com.cytetro.care2.R.layout.fragment_contact_list);
      sKeys.put("layout/fragment_external_provider_details_0", com.cytetro.care2.R.layout.fragment_external_provider_details);
      sKeys.put("layout/fragment_external_provider_list_0", com.cytetro.care2.R.layout.fragment_external_provider_list);
      sKeys.put("layout/fragment_family_member_details_v2_0", com.cytetro.care2.R.layout.fragment_family_member_details_v2);
      sKeys.put("layout/fragment_family_member_list_0", com.cytetro.care2.R.layout.fragment_family_member_list);
      sKeys.put("layout/fragment_signature_v2_0", com.cytetro.care2.R.layout.fragment_signature_v2);
      sKeys.put("layout/item_component_0", com.cytetro.care2.R.layout.item_component);
      sKeys.put("layout/list_item_simple_v2_0", com.cytetro.care2.R.layout.list_item_simple_v2);
      sKeys.put("layout/list_item_simple_v3_0", com.cytetro.care2.R.layout.list_item_simple_v3);
      sKeys.put("layout/row_client_image_profile_0", com.cytetro.care2.R.layout.row_client_image_profile);
      sKeys.put("layout/row_client_image_profile_service_0", com.cytetro.care2.R.layout.row_client_image_profile_service);
      sKeys.put("layout/row_client_image_profile_v2_0", com.cytetro.care2.R.layout.row_client_image_profile_v2);
    }
  }
}
