/*
 * Maps between layout resources, view tag strings and binding objects. getLayoutId turns a root
 * view's tag such as "layout/login_prompt_0" into the login_prompt layout id. getDataBinder then
 * takes that id and calls the matching binding class's static bind with the view and component.
 * Both switches list the same 17 layouts, so a layout added to one needs a case in the other or
 * its tag resolves to an id that binds to null. Any unlisted input falls through to 0 or null,
 * which callers must check.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 23;

  public DataBinderMapper() {
  }

  /**
   * Returns null when layoutId matches no case, including the 0 that getLayoutId returns for an
   * unknown tag. Each case label must be a compile-time constant, as Java requires for switch, so
   * the R.layout fields used here have to be constant ints.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case mobile.appYb4vaTMA7q.R.layout.appointment_detail_row_attendees:
        return com.pelnenix.bearing.databinding.AppointmentDetailRowAttendeesBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.attendee_chip_layout:
        return com.pelnenix.bearing.databinding.AttendeeChipLayoutBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.attendee_picker_layout:
        return com.pelnenix.bearing.databinding.AttendeePickerLayoutBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.attendees_list_item:
        return com.pelnenix.bearing.databinding.AttendeesListItemBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.dialog_edit_custom_schedule_event:
        return com.pelnenix.bearing.databinding.DialogEditCustomScheduleEventBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.event_countdown_layout:
        return com.pelnenix.bearing.databinding.EventCountdownLayoutBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.event_countdown_unit:
        return com.pelnenix.bearing.databinding.EventCountdownUnitBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.invitations_list_item:
        return com.pelnenix.bearing.databinding.InvitationsListItemBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.list_item_my_contact_pending_contact:
        return com.pelnenix.bearing.databinding.ListItemMyContactPendingContactBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.login_prompt:
        return com.pelnenix.bearing.databinding.LoginPromptBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.more_list_item:
        return com.pelnenix.bearing.databinding.MoreListItemBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.social_post_activity:
        return com.pelnenix.bearing.databinding.SocialPostActivityBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.social_post_photo_fragment:
        return com.pelnenix.bearing.databinding.SocialPostPhotoFragmentBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.view_appointment_detail_main_section:
        return com.pelnenix.bearing.databinding.ViewAppointmentDetailMainSectionBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.view_me_header:
        return com.pelnenix.bearing.databinding.ViewMeHeaderBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.view_person_carousel_horizontal:
        return com.pelnenix.bearing.databinding.ViewPersonCarouselHorizontalBinding.bind(view, bindingComponent);
      case mobile.appYb4vaTMA7q.R.layout.view_person_carousel_vertical:
        return com.pelnenix.bearing.databinding.ViewPersonCarouselVerticalBinding.bind(view, bindingComponent);
    }
    // Unlisted layout ids, such as ones from another resource set, end here rather than throwing.
    return null;
  }

  /**
   * Returns null for every input, so a layout whose binding needs an array of root views gets no
   * binding from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Tags take the form "layout/<name>_0". For example, "layout/more_list_item_0" yields
   * R.layout.more_list_item, while "layout/more_list_item_1" or any other spelling matches nothing
   * and yields 0.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so an untagged view is turned into 0
    // here first.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/view_person_carousel_vertical_0":
        return mobile.appYb4vaTMA7q.R.layout.view_person_carousel_vertical;
      case "layout/login_prompt_0":
        return mobile.appYb4vaTMA7q.R.layout.login_prompt;
      case "layout/view_me_header_0":
        return mobile.appYb4vaTMA7q.R.layout.view_me_header;
      case "layout/view_person_carousel_horizontal_0":
        return mobile.appYb4vaTMA7q.R.layout.view_person_carousel_horizontal;
      case "layout/attendee_chip_layout_0":
        return mobile.appYb4vaTMA7q.R.layout.attendee_chip_layout;
      case "layout/attendees_list_item_0":
        return mobile.appYb4vaTMA7q.R.layout.attendees_list_item;
      case "layout/list_item_my_contact_pending_contact_0":
        return mobile.appYb4vaTMA7q.R.layout.list_item_my_contact_pending_contact;
      case "layout/appointment_detail_row_attendees_0":
        return mobile.appYb4vaTMA7q.R.layout.appointment_detail_row_attendees;
      case "layout/event_countdown_unit_0":
        return mobile.appYb4vaTMA7q.R.layout.event_countdown_unit;
      case "layout/attendee_picker_layout_0":
        return mobile.appYb4vaTMA7q.R.layout.attendee_picker_layout;
      case "layout/social_post_photo_fragment_0":
        return mobile.appYb4vaTMA7q.R.layout.social_post_photo_fragment;
      case "layout/more_list_item_0":
        return mobile.appYb4vaTMA7q.R.layout.more_list_item;
      case "layout/event_countdown_layout_0":
        return mobile.appYb4vaTMA7q.R.layout.event_countdown_layout;
      case "layout/view_appointment_detail_main_section_0":
        return mobile.appYb4vaTMA7q.R.layout.view_appointment_detail_main_section;
      case "layout/social_post_activity_0":
        return mobile.appYb4vaTMA7q.R.layout.social_post_activity;
      case "layout/dialog_edit_custom_schedule_event_0":
        return mobile.appYb4vaTMA7q.R.layout.dialog_edit_custom_schedule_event;
      case "layout/invitations_list_item_0":
        return mobile.appYb4vaTMA7q.R.layout.invitations_list_item;
    }
    // 0 stands for "no matching layout", and passing it on to getDataBinder gives null.
    return 0;
  }
}
