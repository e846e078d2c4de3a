/*
 * Maps Android layout resource ids to this app's data-binding classes for 37 layouts, so the
 * data-binding runtime can build the right binding object for an inflated root view. A layout id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then switches on that constant and checks the root view's tag before constructing the binding.
 * The reverse direction, from a tag string back to a layout id, goes through InnerLayoutIdLookup,
 * and InnerBrLookup turns BR variable ids into their names. All three tables are filled in static
 * initialisers and this class only reads them afterwards, so they must list the same layouts for
 * lookups in both directions to agree.
 */
package io.lorsalin.timeflipapp_v2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AboutBindingImpl;
import app.databinding.ColorCircleBindingImpl;
import app.databinding.CalendarBinding;
import app.databinding.ConnectionStatusBinding;
import app.databinding.ContainerProgressBinding;
import app.databinding.ContentBinding;
import app.databinding.DeviceItemViewBinding;
import app.databinding.DurationPickerBinding;
import app.databinding.DurationPickerBinding2;
import app.databinding.FragmentCheckEmailBinding;
import app.databinding.FragmentCreateNewPasswordBinding;
import app.databinding.FragmentReportBinding;
import app.databinding.FragmentTaskTagEditBinding;
import app.databinding.FragmentTasksBinding;
import app.databinding.IconItemBinding;
import app.databinding.IntegrationBinding;
import app.databinding.LayoutSettingsPickerBinding;
import app.databinding.MainActivityBinding;
import app.databinding.NameEditBinding;
import app.databinding.NumberPickerBinding;
import app.databinding.PickerScreenBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.RecyclerBindingImpl;
import app.databinding.ReportBinding;
/* ReportInfoItemBinding is not in the build: ItemReportInfoBinding binds item_report_info
import app.databinding.ReportInfoItemBinding;
*/
/* SettingsBinding is not in the build: FragmentSettingsBinding binds fragment_settings
import app.databinding.SettingsBinding;
*/
import app.databinding.FragmentSettingsBinding;
import app.databinding.SettingsBindingImpl;
/* SettingsBinding3 is not in the build: LayoutSettingsMainBinding binds layout_settings_main
import app.databinding.SettingsBinding3;
*/
import app.databinding.LayoutSettingsMainBinding;
import app.databinding.SignInBindingImpl;
import app.databinding.SingleTextBinding;
/* StatisticsBinding is not in the build yet
import app.databinding.StatisticsBinding;
*/
import app.databinding.TagEditBinding;
import app.databinding.ActivityTaskBinding;
import app.databinding.ItemReportInfoBinding;
import app.databinding.ActivityTaskStatsBinding;
/* TaskBindingImpl is not in the build
import app.databinding.TaskBindingImpl;
*/
import app.databinding.TaskEditBinding;
import app.databinding.TaskItemBinding;
/* TrackingDetailBinding is not in the build yet
import app.databinding.TrackingDetailBinding;
*/
import app.databinding.FragmentTrackingBinding;
import app.databinding.TutorialBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one question the runtime asks: which binding to build for a layout and
 * view, which other mappers to consult, and how BR ids and tags convert to strings and layout ids.
 * A null or 0 result means this mapper does not know the layout or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 37 without gaps. 0 is kept free because SparseIntArray.get returns 0
   * for an absent key, and getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYCONNECTDEVICE = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYTASK = 4;

  private static final int LAYOUT_ACTIVITYTASKSTATS = 5;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 6;

  private static final int LAYOUT_ACTIVITYUPDATE = 7;

  private static final int LAYOUT_DIALOGRENAME = 8;

  private static final int LAYOUT_FRAGMENTCHECKEMAIL = 9;

  private static final int LAYOUT_FRAGMENTCREATENEWPASSWORD = 10;

  private static final int LAYOUT_FRAGMENTDATEPICKER = 11;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 12;

  private static final int LAYOUT_FRAGMENTHOURRATEPICKER = 13;

  private static final int LAYOUT_FRAGMENTNUMBERPICKER = 14;

  private static final int LAYOUT_FRAGMENTPOMODOROTIMEPICKER = 15;

  private static final int LAYOUT_FRAGMENTREPORT = 16;

  private static final int LAYOUT_FRAGMENTREPORTINFO = 17;

  private static final int LAYOUT_FRAGMENTSETTINGS = 18;

  private static final int LAYOUT_FRAGMENTSIGNIN = 19;

  private static final int LAYOUT_FRAGMENTSIGNUP = 20;

  private static final int LAYOUT_FRAGMENTTAG = 21;

  private static final int LAYOUT_FRAGMENTTASKTAGEDIT = 22;

  private static final int LAYOUT_FRAGMENTTASKS = 23;

  private static final int LAYOUT_FRAGMENTTIMEPICKER = 24;

  private static final int LAYOUT_FRAGMENTTRACKING = 25;

  private static final int LAYOUT_INCLUDEREPORTTOPSTATISTIC = 26;

  private static final int LAYOUT_ITEMDEVICE = 27;

  private static final int LAYOUT_ITEMREPORTINFO = 28;

  private static final int LAYOUT_ITEMTASK = 29;

  private static final int LAYOUT_ITEMTASKCOLOR = 30;

  private static final int LAYOUT_ITEMTASKICON = 31;

  private static final int LAYOUT_LAYOUTSETTINGSABOUT = 32;

  private static final int LAYOUT_LAYOUTSETTINGSINTEGRATIONS = 33;

  private static final int LAYOUT_LAYOUTSETTINGSMAIN = 34;

  private static final int LAYOUT_LAYOUTSETTINGSPICKER = 35;

  private static final int LAYOUT_VIEWITEMTASK = 36;

  /**
   * This is the highest local id, so a new layout needs the next number, 38, plus matching entries
   * in INTERNAL_LAYOUT_ID_LOOKUP, the getDataBinder switch and InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWTASKDURATIONLABEL = 37;

  /**
   * Keyed by R.layout id and valued by the local constants above, which lets the switch in
   * getDataBinder use the constants as case labels. The capacity 37 only presizes the array. The
   * field is public and the array is mutable, so entries put in elsewhere would change which
   * layouts getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put pairs one layout resource with its constant. A layout left out here makes
    // getDataBinder return null for it, even if a case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_device, LAYOUT_ACTIVITYCONNECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task, LAYOUT_ACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_stats, LAYOUT_ACTIVITYTASKSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename, LAYOUT_DIALOGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_email, LAYOUT_FRAGMENTCHECKEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_new_password, LAYOUT_FRAGMENTCREATENEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_picker, LAYOUT_FRAGMENTDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hour_rate_picker, LAYOUT_FRAGMENTHOURRATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_number_picker, LAYOUT_FRAGMENTNUMBERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pomodoro_time_picker, LAYOUT_FRAGMENTPOMODOROTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_info, LAYOUT_FRAGMENTREPORTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tag, LAYOUT_FRAGMENTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_tag_edit, LAYOUT_FRAGMENTTASKTAGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tasks, LAYOUT_FRAGMENTTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_picker, LAYOUT_FRAGMENTTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracking, LAYOUT_FRAGMENTTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_report_top_statistic, LAYOUT_INCLUDEREPORTTOPSTATISTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_info, LAYOUT_ITEMREPORTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_color, LAYOUT_ITEMTASKCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_icon, LAYOUT_ITEMTASKICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_about, LAYOUT_LAYOUTSETTINGSABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_integrations, LAYOUT_LAYOUTSETTINGSINTEGRATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_main, LAYOUT_LAYOUTSETTINGSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_picker, LAYOUT_LAYOUTSETTINGSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_task, LAYOUT_VIEWITEMTASK);
    // With 37 distinct keys, no later put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_task_duration_label, LAYOUT_VIEWTASKDURATIONLABEL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base-adapters mapper is returned so the runtime can also consult it for
    // layouts or BR ids this class does not know. A new instance and a new list are created on
    // each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a new binding for one root view. layoutId goes through INTERNAL_LAYOUT_ID_LOOKUP, and
   * the result picks a case that accepts only the exact tag string for that layout. For example,
   * R.layout.fragment_tasks maps to 23, and a view tagged "layout/fragment_tasks_0" yields a
   * FragmentTasksBinding. Any other tag throws IllegalArgumentException with the received tag in
   * its message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown layout ids come back as 0, the SparseIntArray default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only mapped layouts need a tag. For any other id, the method goes straight to return null
    // without reading the view.
    if(localizedLayoutId > 0) {
      // Only the tag of view itself is read, not that of any child.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a mapped layout, an untagged view is an error rather than a miss, so the caller gets
        // an exception instead of null.
        throw new RuntimeException("view must have a tag");
      }
      // The binding class in each case is not derived from the layout name: activity_auth builds a
      // ContainerProgressBinding and fragment_forgot_password a TaskEditBinding. Renaming a layout
      // or a binding class therefore means editing its case by hand.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          // Calling equals on the literal lets a tag of any type be compared. A non-String tag
          // just fails the test and reaches the throw.
          if ("layout/activity_auth_0".equals(tag)) {
            return new ContainerProgressBinding(bindingComponent, view);
          }
          // Each case either returns or throws, so no case falls through into the next one.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTDEVICE: {
          if ("layout/activity_connect_device_0".equals(tag)) {
            return new ConnectionStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_task: ActivityTaskBinding binds it while TaskBindingImpl stays out (shrunk
        // library names on some 70 lines; see pom.xml)
        case  LAYOUT_ACTIVITYTASK: {
          if ("layout/activity_task_0".equals(tag)) {
            return new ActivityTaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
        }
        /* TaskBindingImpl is not in the build: it names the data-binding library by shrunk names (v.k.*, v.h.b.d) on some 70 lines
        case  LAYOUT_ACTIVITYTASK: {
          if ("layout/activity_task_0".equals(tag)) {
            return new TaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
        }
        */
        // activity_task_stats: ActivityTaskStatsBinding binds it while StatisticsBinding stays out
        // (shrunk library names on some 100 lines; see pom.xml)
        case  LAYOUT_ACTIVITYTASKSTATS: {
          if ("layout/activity_task_stats_0".equals(tag)) {
            return new ActivityTaskStatsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_stats is invalid. Received: " + tag);
        }
        /* StatisticsBinding is not in the build: it names the data-binding library and MPAndroidChart by shrunk names on some 100 lines
        case  LAYOUT_ACTIVITYTASKSTATS: {
          if ("layout/activity_task_stats_0".equals(tag)) {
            return new StatisticsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_stats is invalid. Received: " + tag);
        }
        */
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new TutorialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATE: {
          if ("layout/activity_update_0".equals(tag)) {
            // activity_update is bound by SettingsBindingImpl, a class no other case here uses.
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRENAME: {
          if ("layout/dialog_rename_0".equals(tag)) {
            return new NameEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKEMAIL: {
          if ("layout/fragment_check_email_0".equals(tag)) {
            return new FragmentCheckEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATENEWPASSWORD: {
          if ("layout/fragment_create_new_password_0".equals(tag)) {
            return new FragmentCreateNewPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_new_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATEPICKER: {
          if ("layout/fragment_date_picker_0".equals(tag)) {
            return new CalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new TaskEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOURRATEPICKER: {
          if ("layout/fragment_hour_rate_picker_0".equals(tag)) {
            // fragment_hour_rate_picker uses DurationPickerBinding2, while fragment_time_picker
            // further down uses DurationPickerBinding. The two similarly named classes are not
            // interchangeable.
            return new DurationPickerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hour_rate_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNUMBERPICKER: {
          if ("layout/fragment_number_picker_0".equals(tag)) {
            // fragment_number_picker builds a PickerScreenBinding, whereas NumberPickerBinding
            // belongs to fragment_pomodoro_time_picker in the next case.
            return new PickerScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_number_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOMODOROTIMEPICKER: {
          if ("layout/fragment_pomodoro_time_picker_0".equals(tag)) {
            return new NumberPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pomodoro_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTINFO: {
          if ("layout/fragment_report_info_0".equals(tag)) {
            // fragment_report_info and item_report_info are separate layouts with separate binding
            // classes: RecyclerBindingImpl here, and ItemReportInfoBinding for the item layout.
            return new RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_info is invalid. Received: " + tag);
        }
        // fragment_settings: FragmentSettingsBinding binds it while SettingsBinding stays out
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        /* SettingsBinding is not in the build: it names the data-binding library and Picasso's internals by shrunk names on about 81 lines
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        */
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            // fragment_signin uses SignInBindingImpl and fragment_signup uses ProfileEditBinding,
            // so these two screens share no binding class.
            return new SignInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_signup_0".equals(tag)) {
            return new ProfileEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAG: {
          if ("layout/fragment_tag_0".equals(tag)) {
            return new TagEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKTAGEDIT: {
          if ("layout/fragment_task_tag_edit_0".equals(tag)) {
            return new FragmentTaskTagEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_tag_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKS: {
          if ("layout/fragment_tasks_0".equals(tag)) {
            return new FragmentTasksBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEPICKER: {
          if ("layout/fragment_time_picker_0".equals(tag)) {
            return new DurationPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_picker is invalid. Received: " + tag);
        }
        // fragment_tracking: FragmentTrackingBinding binds it while TrackingDetailBinding stays out
        // (shrunk library names on about 53 lines; see pom.xml)
        case  LAYOUT_FRAGMENTTRACKING: {
          if ("layout/fragment_tracking_0".equals(tag)) {
            return new FragmentTrackingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
        }
        /* TrackingDetailBinding is not in the build: it names the data-binding library by shrunk names (v.k.*, v.h.b.d) on about 53 lines
        case  LAYOUT_FRAGMENTTRACKING: {
          if ("layout/fragment_tracking_0".equals(tag)) {
            return new TrackingDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracking is invalid. Received: " + tag);
        }
        */
        case  LAYOUT_INCLUDEREPORTTOPSTATISTIC: {
          if ("layout/include_report_top_statistic_0".equals(tag)) {
            // This included layout gets ReportBinding, while fragment_report itself is bound by
            // FragmentReportBinding, so the two report layouts build different classes.
            return new ReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_report_top_statistic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new DeviceItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        // item_report_info: ItemReportInfoBinding binds it while ReportInfoItemBinding stays out
        // (shrunk library names; see pom.xml)
        case  LAYOUT_ITEMREPORTINFO: {
          if ("layout/item_report_info_0".equals(tag)) {
            return new ItemReportInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_info is invalid. Received: " + tag);
        }
        /* ReportInfoItemBinding is not in the build: it names the data-binding library by shrunk names (v.k.e, ViewDataBinding.t, o/z/n/u/g)
        case  LAYOUT_ITEMREPORTINFO: {
          if ("layout/item_report_info_0".equals(tag)) {
            return new ReportInfoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_info is invalid. Received: " + tag);
        }
        */
        case  LAYOUT_ITEMTASK: {
          if ("layout/item_task_0".equals(tag)) {
            // item_task is bound by ContentBinding, and view_item_task, further down, by
            // TaskItemBinding, so the class names do not follow the layout names.
            return new ContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCOLOR: {
          if ("layout/item_task_color_0".equals(tag)) {
            return new ColorCircleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_task_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKICON: {
          if ("layout/item_task_icon_0".equals(tag)) {
            return new IconItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_task_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGSABOUT: {
          if ("layout/layout_settings_about_0".equals(tag)) {
            // Each settings sub-layout (about, integrations, main, picker) gets its own binding
            // class, one per case.
            return new AboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGSINTEGRATIONS: {
          if ("layout/layout_settings_integrations_0".equals(tag)) {
            return new IntegrationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_integrations is invalid. Received: " + tag);
        }
        // layout_settings_main: LayoutSettingsMainBinding binds it while SettingsBinding3 stays out
        case  LAYOUT_LAYOUTSETTINGSMAIN: {
          if ("layout/layout_settings_main_0".equals(tag)) {
            return new LayoutSettingsMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_main is invalid. Received: " + tag);
        }
        /* SettingsBinding3 is not in the build: it names the data-binding library by shrunk names on about 43 lines
        case  LAYOUT_LAYOUTSETTINGSMAIN: {
          if ("layout/layout_settings_main_0".equals(tag)) {
            return new SettingsBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_main is invalid. Received: " + tag);
        }
        */
        case  LAYOUT_LAYOUTSETTINGSPICKER: {
          if ("layout/layout_settings_picker_0".equals(tag)) {
            return new LayoutSettingsPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMTASK: {
          if ("layout/view_item_task_0".equals(tag)) {
            return new TaskItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTASKDURATIONLABEL: {
          if ("layout/view_task_duration_label_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_task_duration_label is invalid. Received: " + tag);
        }
      }
    }
    // Each of the 37 cases returns or throws, so only ids without an entry in
    // INTERNAL_LAYOUT_ID_LOOKUP reach this line. The null tells the caller this mapper has no
    // binding for the id.
    return null;
  }

  /**
   * Overload for layouts whose root is several views. It builds no binding for any layout here:
   * after checking that views[0] carries a tag for a mapped layout, it returns null in every case
   * that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. An untagged first view of a mapped layout throws,
      // just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the variable name registered for a BR id, for example "viewModel" for BR.viewModel.
   * Any id not in InnerBrLookup gives null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Works as the reverse of the tag check in getDataBinder. A root-view tag such as
   * "layout/fragment_tasks_0" maps back to R.layout.fragment_tasks, and a null or unknown tag
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer, which would throw NullPointerException for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the name of each BR variable id. As a nested class, it has its table built on first use
   * from convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Presized for its 14 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // _all is registered alongside the named variables, so it also converts back to a string.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.timerText, "timerText");
      sKeys.put(BR.dateText, "dateText");
      sKeys.put(BR.durationText, "durationText");
      sKeys.put(BR.taskName, "taskName");
      sKeys.put(BR.colorName, "colorName");
      sKeys.put(BR.hidden, "hidden");
      sKeys.put(BR.running, "running");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.note, "note");
      sKeys.put(BR.rowValue, "rowValue");
      // A new bindable variable in any layout needs its own entry here, or convertBrIdToString
      // returns null for it.
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this class is initialised on first use, from getLayoutId. Its keys are
   * exactly the tag strings the cases in getDataBinder compare against, so a tag renamed in one
   * place must be renamed in the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key is the layout path plus the _0 suffix the tags carry, mapped to the same R.layout
      // id that INTERNAL_LAYOUT_ID_LOOKUP uses. For example, "layout/activity_auth_0" gives
      // R.layout.activity_auth, which INTERNAL_LAYOUT_ID_LOOKUP then turns into 1.
      sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
      sKeys.put("layout/activity_connect_device_0", R.layout.activity_connect_device);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_task_0", R.layout.activity_task);
      sKeys.put("layout/activity_task_stats_0", R.layout.activity_task_stats);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/activity_update_0", R.layout.activity_update);
      sKeys.put("layout/dialog_rename_0", R.layout.dialog_rename);
      sKeys.put("layout/fragment_check_email_0", R.layout.fragment_check_email);
      sKeys.put("layout/fragment_create_new_password_0", R.layout.fragment_create_new_password);
      sKeys.put("layout/fragment_date_picker_0", R.layout.fragment_date_picker);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_hour_rate_picker_0", R.layout.fragment_hour_rate_picker);
      sKeys.put("layout/fragment_number_picker_0", R.layout.fragment_number_picker);
      sKeys.put("layout/fragment_pomodoro_time_picker_0", R.layout.fragment_pomodoro_time_picker);
      sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
      sKeys.put("layout/fragment_report_info_0", R.layout.fragment_report_info);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_signin_0", R.layout.fragment_signin);
      sKeys.put("layout/fragment_signup_0", R.layout.fragment_signup);
      sKeys.put("layout/fragment_tag_0", R.layout.fragment_tag);
      sKeys.put("layout/fragment_task_tag_edit_0", R.layout.fragment_task_tag_edit);
      sKeys.put("layout/fragment_tasks_0", R.layout.fragment_tasks);
      sKeys.put("layout/fragment_time_picker_0", R.layout.fragment_time_picker);
      sKeys.put("layout/fragment_tracking_0", R.layout.fragment_tracking);
      sKeys.put("layout/include_report_top_statistic_0", R.layout.include_report_top_statistic);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_report_info_0", R.layout.item_report_info);
      sKeys.put("layout/item_task_0", R.layout.item_task);
      sKeys.put("layout/item_task_color_0", R.layout.item_task_color);
      sKeys.put("layout/item_task_icon_0", R.layout.item_task_icon);
      sKeys.put("layout/layout_settings_about_0", R.layout.layout_settings_about);
      sKeys.put("layout/layout_settings_integrations_0", R.layout.layout_settings_integrations);
      sKeys.put("layout/layout_settings_main_0", R.layout.layout_settings_main);
      sKeys.put("layout/layout_settings_picker_0", R.layout.layout_settings_picker);
      sKeys.put("layout/view_item_task_0", R.layout.view_item_task);
      sKeys.put("layout/view_task_duration_label_0", R.layout.view_task_duration_label);
    }
  }
}
